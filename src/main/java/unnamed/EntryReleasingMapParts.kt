/*
 * Keeps a map's smallest keys, up to maxArraySize entries, in an array list sorted by key, and
 * every larger key in a TreeMap overflow. The array is full whenever the overflow holds anything,
 * and every overflow key is larger than every array key. Keys must be Comparable, because lookups
 * cast them.
 */
package unnamed

import java.util.AbstractMap
import java.util.Collections
import java.util.TreeMap

/**
 * A map that keeps up to [maxArraySize] entries in a sorted array and the rest in an overflow
 * tree. [makeImmutable] makes it read-only.
 */
open class SortedEntryMap<K, V>(private val maxArraySize: Int, unused: Any?) : AbstractMap<K, V>() {
    private val sorted = ArrayList<SimpleEntry<K, V>>()
    private var overflow: MutableMap<K, V> = TreeMap()

    @JvmField
    var isImmutable = false

    fun getEntryCount(): Int = sorted.size

    fun getEntryAt(index: Int): MutableMap.MutableEntry<K, V> = sorted[index]

    fun getOverflowEntries(): Iterable<MutableMap.MutableEntry<K, V>> = overflow.entries

    open fun makeImmutable() {
        if (!isImmutable) {
            overflow = Collections.unmodifiableMap(overflow)
            isImmutable = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun search(key: K): Int =
        sorted.binarySearch { (it.key as Comparable<K>).compareTo(key) }

    override fun put(key: K, value: V): V? {
        if (isImmutable) throw UnsupportedOperationException()
        val i = search(key)
        if (i >= 0) return sorted[i].setValue(value)
        // A miss gives the insertion point. With maxArraySize 2 and array keys 1 and 3, putting 2
        // gives at 1, so 3 moves to the overflow and the array becomes 1, 2.
        val at = -(i + 1)
        if (at >= maxArraySize) return overflow.put(key, value)
        if (sorted.size == maxArraySize) {
            val last = sorted.removeAt(maxArraySize - 1)
            overflow[last.key] = last.value
        }
        sorted.add(at, SimpleEntry(key, value))
        return null
    }

    /**
     * Array entries come before overflow entries, so the result is in ascending key order; the set
     * is a read-only snapshot.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = Collections.unmodifiableSet(LinkedHashSet<MutableMap.MutableEntry<K, V>>(sorted + overflow.entries))
}

class ExtensionFields {
    /** Describes one extension field of a message. */
    interface Descriptor {
        fun isRepeated(): Boolean
    }
}
