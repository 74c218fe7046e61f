/*
 * Checks how a ChildJobImpl ties itself to its parent job. An active parent gets a ChildHandleNode
 * pointing back at it. A cancelled or absent parent leaves NonDisposableHandle. Cancelling the
 * parent cancels the child, which then drops its handle back to NonDisposableHandle. The tests
 * also check handlesException through chains of ancestors and show that CancelJobOnError cancels
 * the job it wraps.
 */
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ChildJobImplTest {
    @Test
    fun childOfActiveParentIsCancelledWithIt() {
        val parent = JobSupport(false)
        val child = ChildJobImpl(parent)
        assertTrue(parent.isActive)
        // The handle is cast to ChildHandleNode to reach the job it points back at, which must be
        // the parent object itself.
        assertSame(parent, (child.parentHandle as ChildHandleNode).job)
        assertTrue(child.isActive)

        parent.cancel()
        assertFalse(child.isActive)
        // Cancellation reaches the child as a failed state, so the child's state object is an
        // ExceptionResult and not a plain value.
        assertTrue(child.state is ExceptionResult)
        assertSame(NonDisposableHandle, child.parentHandle)
    }

    @Test
    fun childOfCancelledParentIsDisposedAtOnce() {
        // The parent is a ChildJobImpl with no parent, cancelled before the child is built, so the
        // child is already inactive at construction and keeps no handle.
        val parent = ChildJobImpl(null).apply { cancel() }
        val child = ChildJobImpl(parent)
        assertFalse(child.isActive)
        assertSame(NonDisposableHandle, child.parentHandle)
    }

    @Test
    fun childWithoutParentHasNonDisposableHandle() {
        val job = ChildJobImpl(null)
        assertSame(NonDisposableHandle, job.parentHandle)
        assertTrue(job.isActive)
        assertFalse(job.handlesException)
    }

    @Test
    fun handlesExceptionWhenSomeAncestorHandlesThem() {
        // handlesException is true when a JobSupport built with true sits anywhere up the chain,
        // even two levels up; a chain that ends at null gives false.
        assertTrue(ChildJobImpl(JobSupport(true)).handlesException)
        assertTrue(ChildJobImpl(ChildJobImpl(JobSupport(true))).handlesException)
        assertFalse(ChildJobImpl(ChildJobImpl(null)).handlesException)
    }

    @Test
    fun cancelJobOnErrorCancelsTheJob() {
        val job = ChildJobImpl(null)
        CancelJobOnError(job)(IllegalStateException("ignored"))
        assertFalse(job.isActive)
    }
}
