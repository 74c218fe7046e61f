package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Used for an operation that simultaneously decides on a result of some consensus and
 * performs the corresponding action.
 */
abstract class DecidingNode<T> : OnceOperation() {
    @JvmField
    @Volatile
    var _consensus: Any? = UNDECIDED

    override fun decide(decision: Any?): Any? {
        var consensus = _consensus
        // Only the first decision is computed; later callers reuse the stored consensus.
        if (consensus === UNDECIDED) {
            // Succeeds (null) only while the owner is still in the expected state.
            val decideOn = this as StateOwner.ConditionalAdd
            val node = decision as ListNode
            // Null means the owner is still in the expected state; otherwise the condition failed.
            consensus = if (decideOn.owner.currentState() === decideOn.expected) null else CONDITION_FALSE
            if (ASSERTIONS_ENABLED && consensus === UNDECIDED) throw AssertionError()
            // If another thread decided first, its consensus wins over ours.
            if (!consensusUpdater.compareAndSet(this@DecidingNode, UNDECIDED, consensus))
                consensus = _consensus
        }
        // On success links the new node in, otherwise restores the previous link.
        val operation = this as ListNode.AddOperation
        val node = decision as ListNode
        // On success the node is linked to the operation's next node, on failure back to its
        // previous one.
        val next = if (consensus === null) operation.next else operation.prev
        // The link is swapped only while the node still points at this operation, so it happens at
        // most once.
        if (next !== null && ListNode.linkUpdater.compareAndSet(node, operation, next)) {
            if (consensus === null) {
                val nextNext = operation.next
                val prevNext = operation.prev!!
                nextNext.linkTo(prevNext)
            }
        }
        return consensus
    }

    companion object {
        @JvmField
        val consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(DecidingNode::class.java, Any::class.java, "_consensus")
    }
}
