/*
 * Map-field operations for lite messages, working on LiteMapField instances and their mutable
 * flag.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapOperations implements MapFieldSchema {
    /**
     * With an empty source the target comes back unchanged, even if it is immutable. Otherwise an
     * immutable target is replaced by a mutable copy before entries are added, so callers must
     * keep the returned map rather than the target they passed in.
     */
    public final Object mergeMaps(Object target, Object source) {
        LiteMapField merged = (LiteMapField) target;
        LiteMapField other = (LiteMapField) source;
        if (!other.isEmpty()) {
            if (!merged.mutable) {
                merged = merged.mutableCopy();
            }
            merged.ensureMutable();
            if (!other.isEmpty()) {
                // Entries from the source overwrite matching keys in the merged map.
                merged.putAll(other);
            }
        }
        return merged;
    }

    /**
     * Reads the flag only; it does not check entry contents.
     */
    public final boolean isImmutable(Object object) {
        return !((LiteMapField) object).mutable;
    }

    /**
     * Flips the flag in place and returns the same object.
     */
    public final Object makeImmutable(Object object) {
        ((LiteMapField) object).mutable = false;
        return object;
    }

    public final Object newEmptyMap(Object defaultEntry) {
        // The default entry is ignored; each call returns a separate mutable copy of the shared
        // empty field.
        return LiteMapField.EMPTY.mutableCopy();
    }

    public final int computeEntrySize(int fieldNumber, Object mapEntry, Object defaultEntry) {
        LiteMapField mapField = (LiteMapField) mapEntry;
        MapEntryMetadata metadata = (MapEntryMetadata) defaultEntry;
        // An empty map field returns 0 before any entry is read.
        if (mapField.isEmpty()) {
            return 0;
        }
        Iterator iterator = mapField.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
        }
        return 0;
    }

    public final Map<?, ?> asMap(Object mapEntry) {
        // asMap and toMapView both return the field itself as the Map view, not a copy.
        return (LiteMapField) mapEntry;
    }

    public final MapEntryDefaults<?, ?> getMapEntryDefault(Object defaultEntry) {
        MapEntryMetadata metadata = (MapEntryMetadata) defaultEntry;
        throw new NoSuchMethodError();
    }

    public final Map<?, ?> toMapView(Object mapEntry) {
        return (LiteMapField) mapEntry;
    }
}
