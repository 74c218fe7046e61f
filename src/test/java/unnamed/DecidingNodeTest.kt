/*
 * Drives DecidingNode by hand through a conditional add on an ActiveListHead. install links the
 * new node to the old next and swaps the operation into the head's next link, which is the state a
 * list add is in before deciding. decide then either links the node and returns null, or returns
 * CONDITION_FALSE and restores the old link when the owner's state has changed. The first decision
 * is kept. describeList shows only ListEntry nodes and finishes pending adds as it walks.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DecidingNodeTest {
    /**
     * Only gathers the values DecidingNode reads: the owner, the owner state expected at install
     * time, the node to add and the link it replaces.
     */
    private class CondAdd(
        override val owner: StateOwner,
        override val expected: Any?,
        override val next: ListNode,
        override val prev: ListNode?,
    ) : DecidingNode<ListNode>(), StateOwner.ConditionalAdd, ListNode.AddOperation

    private class Entry(private val name: String) : ListEntry() {
        override fun toString() = name
    }

    /** Installs an add of [node] after [head] and returns it, as a list add does before deciding. */
    private fun install(head: ListNode, owner: JobSupport, node: ListNode): CondAdd {
        val oldNext = head._next as ListNode
        node._next = oldNext
        // expected is owner.state as it is now, so cancelling owner later makes the condition
        // fail; compareAndSet puts the operation where the old next was.
        return CondAdd(owner, owner.state, node, oldNext).also { ListNode.linkUpdater.compareAndSet(head, oldNext, it) }
    }

    @Test
    fun firstDecisionWinsAndLinksTheNode() {
        val head = ActiveListHead()
        val owner = JobSupport(true)
        val entry = Entry("a")
        val op = install(head, owner, entry)
        assertNull(op.decide(head))
        assertSame(entry, head.next())
        assertSame(head, entry.next())

        // Once decided, a second decide returns the stored null even though cancel has since
        // changed the owner's state, and the entry stays linked.
        owner.cancel()
        assertNull(op.decide(head))
        assertSame(entry, head.next())
    }

    @Test
    fun failedConditionLeavesTheListAsItWas() {
        val head = ActiveListHead()
        val owner = JobSupport(true)
        val op = install(head, owner, Entry("a"))
        owner.cancel()
        // Cancelling before the first decide makes the owner's state differ from expected, so the
        // add is refused and head's next goes back to head, an empty list.
        assertSame(CONDITION_FALSE, op.decide(head))
        assertSame(head, head.next())
    }

    @Test
    fun describeListPrintsOnlyEntriesAndFinishesPendingAdds() {
        val head = ActiveListHead()
        assertEquals("List{Active}[]", head.describeList("Active"))
        val owner = JobSupport(true)
        install(head, owner, Entry("b")).decide(head)
        // A plain ListNode is linked into the list but is not a ListEntry, so it is left out of
        // the printout.
        install(head, owner, ListNode()).decide(head)
        // This add is never decided, yet a still appears, so describeList completes the pending
        // add; a precedes b because each add goes right after head.
        install(head, owner, Entry("a"))
        assertEquals("List{Active}[a, b]", head.describeList("Active"))
    }
}
