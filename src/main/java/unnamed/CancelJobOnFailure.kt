/*
 * Failure callback that cancels the held job regardless of the Throwable passed.
 */
package unnamed

class CancelJobOnFailure(val job: CancellableJob) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        job.cancel()
    }
}
