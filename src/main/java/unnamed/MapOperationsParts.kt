package unnamed

/** Operations on the map fields of lite messages. */
interface MapFieldSchema {
    fun mergeMaps(target: Any?, source: Any?): Any?
    fun isImmutable(obj: Any?): Boolean
    fun makeImmutable(obj: Any?): Any?
    fun newEmptyMap(defaultEntry: Any?): Any?
    fun computeEntrySize(fieldNumber: Int, mapEntry: Any?, defaultEntry: Any?): Int
    fun asMap(mapEntry: Any?): Map<*, *>
    fun getMapEntryDefault(defaultEntry: Any?): MapEntryDefaults<*, *>
    fun toMapView(mapEntry: Any?): Map<*, *>
}

/** A message's map field; once made immutable, changes throw. */
class LiteMapField<K, V> : LinkedHashMap<K, V> {
    /**
     * Starts true. Setting it to false freezes the map.
     */
    @JvmField
    var mutable = true

    constructor() : super()
    constructor(from: Map<K, V>) : super(from)

    /**
     * The copy is always mutable, even when this map is frozen. An empty map skips the copying.
     */
    fun mutableCopy(): LiteMapField<K, V> = if (isEmpty()) LiteMapField() else LiteMapField(this)

    fun ensureMutable() {
        if (!mutable) throw UnsupportedOperationException()
    }

    override fun put(key: K, value: V): V? {
        ensureMutable()
        return super.put(key, value)
    }

    override fun putAll(from: Map<out K, V>) {
        ensureMutable()
        super.putAll(from)
    }

    companion object {
        @JvmField
        val EMPTY = LiteMapField<Any?, Any?>().apply { mutable = false }
    }
}

/** The key and value defaults of a map field's entries. */
class MapEntryDefaults<K, V>(@JvmField val defaultKey: K, @JvmField val defaultValue: V)

/** The entry message of a map field. */
class MapEntryMetadata
