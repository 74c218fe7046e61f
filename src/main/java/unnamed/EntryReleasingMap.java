package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Before the base makeImmutable, makes the list value of each repeated field read-only,
 * sorted entries first and then overflow entries.
 */
public final class EntryReleasingMap extends SortedEntryMap {
    public EntryReleasingMap(int max) {
        super(max, null);
    }

    @Override
    public final void makeImmutable() {
        if (!this.isImmutable) {
            for (int i = 0; i < getEntryCount(); i++) {
                freezeIfRepeated(getEntryAt(i));
            }
            for (Object entry : getOverflowEntries()) {
                freezeIfRepeated((Map.Entry) entry);
            }
        }
        super.makeImmutable();
    }

    private static void freezeIfRepeated(Map.Entry entry) {
        if (((ExtensionFields.Descriptor) entry.getKey()).isRepeated()) {
            entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
        }
    }
}
