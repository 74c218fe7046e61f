package unnamed

import java.util.Collections

/** Collects the values of a multimap, per key, in insertion order. */
class MultimapBuilder<K, V> {
    @JvmField
    val map: MutableMap<K, MutableCollection<V>> = LinkedHashMap()
}

/** A read-only multimap: each key to its values. */
open class ImmutableMultimap<K, V>(map: Map<*, *>, @JvmField val size: Int, comparator: Comparator<in V>?) {
    @Suppress("UNCHECKED_CAST")
    private val map = map as Map<K, Collection<V>>

    /**
     * A key with no values gives an empty list, never null.
     */
    fun get(key: K): Collection<V> = map[key] ?: emptyList()
}

object EmptyImmutableMap : ImmutableMultimap<Any?, Any?>(emptyMap<Any?, Any?>(), 0, null)

object ImmutableCollectionCopier {
    @JvmStatic
    fun <E> copyOf(elements: Collection<E>): java.util.AbstractCollection<E> {
        // Copied, so later changes to elements do not show through.
        val copy = ArrayList(elements)
        return object : java.util.AbstractList<E>() {
            override fun get(index: Int): E = copy[index]
            override val size: Int get() = copy.size
        }
    }
}

object ImmutableArrays {
    /** A read-only map of the first [size] key/value pairs of [keyValues] (keys and values alternate). */
    @JvmStatic
    fun truncatedCopy(size: Int, keyValues: Array<Any?>): Map<Any?, Any?> {
        val map = LinkedHashMap<Any?, Any?>(size * 2)
        // Only the first size pairs are read: size 2 with [a, 1, b, 2, c, 3] gives {a=1, b=2}. A
        // repeated key keeps its last value.
        for (i in 0 until size) map[keyValues[2 * i]] = keyValues[2 * i + 1]
        return Collections.unmodifiableMap(map)
    }
}
