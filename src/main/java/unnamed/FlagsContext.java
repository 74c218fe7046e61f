/*
 * Holds an Android context and an optional supplier of lazily loaded flag overrides as a value
 * object. Equality, hashing and the text form are all built from exactly those two fields.
 */
package unnamed;

import android.content.Context;

import kotlin.Lazy;

public final class FlagsContext extends FlagsContextBase {
    public final Context context;

    public final ValueSupplier<Lazy<FlagOverrides>> hermeticFileOverrides;

    /**
     * The context must not be null and fails fast here. Overrides may be null, and equals and
     * hashCode treat null as a valid state of its own.
     */
    public FlagsContext(Context context, ValueSupplier<Lazy<FlagOverrides>> overrides) {
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        this.context = context;
        this.hermeticFileOverrides = overrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagsContextBase) {
            FlagsContextBase flagsContextBase = (FlagsContextBase) obj;
            if (this.context.equals(((FlagsContext) flagsContextBase).context)) {
                ValueSupplier<Lazy<FlagOverrides>> overrides = this.hermeticFileOverrides;
                FlagsContext flagsContext = (FlagsContext) flagsContextBase;
                // A null overrides supplier matches only another null; otherwise the suppliers'
                // own equals decides.
                if (overrides == null) {
                    if (flagsContext.hermeticFileOverrides == null) {
                        return true;
                    }
                } else if (overrides.equals(flagsContext.hermeticFileOverrides)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields that equals compares, so equal instances hash alike; a null
        // supplier adds 0 to the final XOR.
        int hash = (this.context.hashCode() ^ 1000003) * 1000003;
        ValueSupplier<Lazy<FlagOverrides>> overrides = this.hermeticFileOverrides;
        return hash ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String contextString = String.valueOf(this.context);
        String overridesString = String.valueOf(this.hermeticFileOverrides);
        // 46 is the combined length of the three fixed literals appended below (21 + 24 + 1), so
        // the builder never needs to grow.
        StringBuilder sb = new StringBuilder(overridesString.length() + contextString.length() + 46);
        sb.append("FlagsContext{context=");
        sb.append(contextString);
        sb.append(", hermeticFileOverrides=");
        sb.append(overridesString);
        sb.append("}");
        return sb.toString();
    }
}
