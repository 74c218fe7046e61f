package unnamed

/** A node that carries an entry of the list (what a list description prints). */
open class ListEntry : ListNode()

/** A job state that is a list of nodes. */
interface ListState : Incomplete {
    /**
     * The list head that this state's nodes hang from.
     */
    val asNode: ListHead
}
