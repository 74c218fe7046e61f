/*
 * Builds an immutable multimap from the entries of a newly created multimap builder, once and
 * lazily, and memoize caches it so later reads share one instance. With no entries the shared
 * empty map is returned. Otherwise each key and its copied value collection are packed side by
 * side into a flat array, empty collections are dropped, and the total value count is carried into
 * the result.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class ImmutableMapSupplier {
    public static final ValueSupplier<ImmutableMultimap<String, String>> CONSTANT_MAP = CommonUtil.memoize((ValueSupplier<ImmutableMultimap<String, String>>) () -> {
        Collection entrySet = new MultimapBuilder<>().map.entrySet();

        ImmutableMultimap immutableMultimap;
        if (entrySet.isEmpty()) {
            immutableMultimap = EmptyImmutableMap.INSTANCE;
        } else {
            // keys and values are stored alternately
            Object[] directKeyValues = new Object[entrySet.size() * 2];

            int size = 0;
            int totalValues = 0;
            for (Map.Entry entry : (Collection<Map.Entry>) entrySet) {
                Object key = entry.getKey();
                AbstractCollection elements = ImmutableCollectionCopier.copyOf((Collection) entry.getValue());
                // entries with empty value sets are skipped
                if (!elements.isEmpty()) {
                    int index = size + 1;
                    int requiredLength = index << 1;
                    // On growth, the new capacity is the old one times 1.5 plus one, or the next
                    // power of two if that is still too small; for example, old 4 and needed 6
                    // give 4 + 2 + 1 = 7. A negative requiredLength means the shift overflowed
                    // int.
                    if (requiredLength > directKeyValues.length) {
                        int oldLength = directKeyValues.length;
                        if (requiredLength < 0) {
                            throw new AssertionError("cannot store more than MAX_VALUE elements");
                        }
                        int newCapacity = oldLength + (oldLength >> 1) + 1;
                        if (newCapacity < requiredLength) {
                            newCapacity = Integer.highestOneBit(requiredLength - 1) << 1;
                        }
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE;
                        }
                        directKeyValues = Arrays.copyOf(directKeyValues, newCapacity);
                    }

                    // Null keys or values are rejected here, before anything is written into the
                    // array.
                    CommonUtil.checkEntryNotNull(key, elements);
                    int position = size * 2;
                    directKeyValues[position] = key;
                    directKeyValues[position + 1] = elements;

                    totalValues += elements.size();
                    size = index;
                }
            }

            immutableMultimap = new ImmutableMultimap<>(ImmutableArrays.truncatedCopy(size, directKeyValues), totalValues, null);
        }

        return immutableMultimap;
    });
}
