/*
 * Active list head: it reports itself active and is its own node. With DebugFlags.enabled,
 * toString prints the ListEntry items met while walking the circular list from the head's next
 * node back to the head.
 */
package unnamed

class ActiveListHead : ListHead(), ListState {
    override val isActive: Boolean
        get() {
            return true
        }

    override val asNode: ActiveListHead
        get() {
            return this
        }

    override fun toString(): String {
        return if (DebugFlags.enabled) describeList("Active") else super.toString()
    }

    fun describeList(state: String): String {
        val sb = StringBuilder()
        sb.append("List{")
        sb.append(state)
        sb.append("}[")
        var first = true
        // The list is circular: walk from the first node until the head is reached again
        var node = next() as ListNode
        while (node != this) {
            // Only ListEntry nodes are printed; other node kinds are skipped and do not add a
            // separator.
            if (node is ListEntry) {
                if (first) {
                    first = false
                } else {
                    sb.append(", ")
                }
                sb.append(node)
            }
            node = node.nextNode()
        }
        sb.append("]")
        return sb.toString()
    }
}
