/*
 * Protocol-buffer-lite message holding settings flags, a label, a count and a nested payload. The
 * base class calls dispatch with a method number to get a new instance, a builder, message info,
 * the default instance or the parser. Presence of optional fields is tracked as bits in bitField0.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessageBase<SettingsMessage, SettingsMessage.Builder> implements MessageLiteOrBuilder {
    public static final SettingsMessage DEFAULT_INSTANCE;
    public static volatile Parser<SettingsMessage> PARSER;

    public boolean debug;
    public boolean enabled;

    public String label;

    public int count;
    public int bitField0;

    public PayloadMessage payload;

    public boolean strict;

    static {
        // When the class first loads, the default instance is registered in the base class's
        // shared map, keyed by this class.
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.defaultInstances.put(SettingsMessage.class, instance);
    }

    public SettingsMessage() {
        this.label = "";
    }

    @Override // ProtoMessageBase
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // The method number is one-based, so it is shifted down by one to index the case table;
        // any case value outside 1 to 7 falls through to the exception.
        switch (SettingsMessageSwitch.CASES[method - 1]) {
            case 1: {
                return new SettingsMessage();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                Object[] objects = {"", "", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked locking on the volatile field creates the parser at most once,
                // even when threads race.
                Parser<SettingsMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoMessageBase.ProtoInstanceProvider<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public final PayloadMessage getPayload() {
        PayloadMessage payload = this.payload;
        // An unset payload reads as the payload's default instance, never as null.
        return payload == null ? PayloadMessage.DEFAULT_INSTANCE : payload;
    }

    public final void setLabel(String value) {
        // Throws on null before any field changes, then marks the label present with bit 2.
        value.getClass();
        this.bitField0 |= 2;
        this.label = value;
    }

    public final boolean hasPayloadFlag() {
        // Tests bit 1 of bitField0; hasStrict below tests bit 32.
        return (this.bitField0 & 1) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    public final boolean hasStrict() {
        return (this.bitField0 & 32) != 0;
    }

    public final boolean isStrict() {
        return this.strict;
    }

    public static final class Builder extends ProtoMessageBase.ProtoBuilderBase<SettingsMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder(SettingsMessageSwitch unused) {
            super(DEFAULT_INSTANCE);
        }
    }
}
