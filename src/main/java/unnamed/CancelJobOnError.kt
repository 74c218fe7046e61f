/*
 * Error callback that cancels the held job, ignoring which Throwable arrived.
 */
package unnamed

class CancelJobOnError(val job: CancellableJob) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        job.cancel()
    }
}
