/*
 * Builds a job that, during construction, links itself to an optional parent by starting the
 * parent and registering a cancellation-time completion handler on it, then keeping the returned
 * handle. If this job is no longer incomplete after registration, the handle is disposed and
 * replaced with NonDisposableHandle. The job completes on cancel and refuses child cancellations.
 */
package unnamed

public class ChildJobImpl(parent: Job?) : JobSupport(true), ParentJob {
    init {
        if (ASSERTIONS_ENABLED && parentHandle != null) throw AssertionError()
        if (parent != null) {
            val parentJob = parent as JobSupport
            parentJob.start()
            val handle = parentJob.invokeOnCompletion(
                onCancelling = true,
                handler = ChildHandleNode(parentJob, this)
            ) as ChildHandle
            parentHandle = handle
            // The parent already completed: release the handle right away
            if (state !is Incomplete) {
                handle.dispose()
                parentHandle = NonDisposableHandle
            }
        } else {
            parentHandle = NonDisposableHandle
        }
    }
    override val onCancelComplete: Boolean get() = true

    override fun childCancelled(cause: Throwable): Boolean = false

    /**
     * Initialized after the init block has set parentHandle, and evaluated only once; it is true
     * only if some ancestor handles exceptions.
     */
    override val handlesException: Boolean = parentIsSupervisor()

    // Walks up the parent chain until a job that handles exceptions is found
    private fun parentIsSupervisor(): Boolean {
        var parent = (parentHandle as? ChildHandleNode)?.job ?: return false
        while (!parent.handlesException) {
            parent = (parent.parentHandle as? ChildHandleNode)?.job ?: return false
        }
        return true
    }
}
