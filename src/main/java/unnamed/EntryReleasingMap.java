package unnamed;

import java.util.Map;

/**
 * Before delegating to the base release, inspects each entry key, sorted entries first and then
 * overflow entries.
 */
public final class EntryReleasingMap extends SortedEntryMap {
    public EntryReleasingMap(int max) {
        super(max, null);
    }

    @Override
    public final void releaseEntries() {
        if (!this.released) {
            if (getEntryCount() > 0) {
                ((ExtensionFields.Descriptor) getEntryAt(0).getKey()).isRepeated();
                // Any entry present while not yet released ends in a NullPointerException.
                throw null;
            }
            for (Object entry : getOverflowEntries()) {
                ((ExtensionFields.Descriptor) ((Map.Entry) entry).getKey()).isRepeated();
                throw null;
            }
        }
        super.releaseEntries();
    }
}
