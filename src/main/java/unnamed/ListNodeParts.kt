package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A node of a circular lock-free list. A lone node links to itself. While an operation is
 * pending on a link, the link holds the operation; reading it helps the operation finish.
 */
open class ListNode {
    /**
     * A lone node links to itself, and linkTo relies on that.
     */
    @JvmField
    @Volatile
    var _next: Any = this

    /** The next link, after finishing any operation pending on it. */
    fun next(): Any {
        while (true) {
            val next = _next
            // A pending operation is finished here, then the link is read again until it holds no
            // operation.
            if (next !is OnceOperation) return next
            next.decide(this)
        }
    }

    fun nextNode(): ListNode = next() as ListNode

    /** Links a lone node (one pointing at itself) to [next]. */
    fun linkTo(next: ListNode) {
        // Succeeds only while the node still links to itself. Otherwise the link is left
        // unchanged.
        linkUpdater.compareAndSet(this, this, next)
    }

    /** Adds [next] into a link whose old target was [prev]. */
    interface AddOperation {
        val next: ListNode
        val prev: ListNode?
    }

    companion object {
        @JvmField
        val linkUpdater: AtomicReferenceFieldUpdater<ListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_next")
    }
}

/** The node a list starts and ends at. */
open class ListHead : ListNode()
