/*
 * Lite message type whose single dispatch method answers each framework request by index: new
 * instance, new Builder, schema, default instance, shared parser, a constant byte, or null. The
 * static block registers DEFAULT_INSTANCE in GeneratedLiteMessage.defaultInstances keyed by this
 * class. Its fields are public members listed by name in the schema array.
 */
package unnamed;

public final class ProtoMessage extends GeneratedLiteMessage<ProtoMessage, ProtoMessage.Builder> implements LiteMessageView {
    public static volatile MessageParser<ProtoMessage> parser;
    public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    public int zzcal;
    public Detail zzcam;
    public Detail zzcan;
    public Detail zzcao;
    public int zzcaq;
    public int zzdw;
    public ProtoList<Detail> zzcap = (ProtoList<Detail>) (ProtoList) ProtoArrayList.EMPTY;

    static {
        GeneratedLiteMessage.defaultInstances.put(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // method is 1-based; ProtoSwitchMap.methodIndex maps it to a case below, and any value
        // outside 1 to 7 throws UnsupportedOperationException.
        switch (ProtoSwitchMap.methodIndex[method - 1]) {
            case 1:
                return new ProtoMessage();
            case 2:
                return new ProtoMessage.Builder(null);
            case 3:
                {
                    // Schema entries; fields are resolved by name at runtime.
                    Object[] objects = {"", "zzcal", "zzcam", "zzcan", "", "zzcap", Detail.class, ""};
                    return new MessageSchemaInfo(ProtoMessage.DEFAULT_INSTANCE,
                            "",
                            objects);
                }
            case 4:
                return ProtoMessage.DEFAULT_INSTANCE;
            case 5:
                {
                    // Double-checked locking: the volatile parser is read outside the lock and
                    // again inside, so concurrent first calls build only one parser.
                    MessageParser currentParser = ProtoMessage.parser;
                    if (currentParser == null) {
                        synchronized (ProtoMessage.class) {
                            currentParser = ProtoMessage.parser;
                            if (currentParser == null) {
                                currentParser = new GeneratedLiteMessage.InstanceParser<>(ProtoMessage.DEFAULT_INSTANCE);
                                ProtoMessage.parser = currentParser;
                            }
                        }
                    }
                    return currentParser;
                }
            case 6:
                // Returns the constant byte 1 regardless of field contents.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedLiteMessage.BuilderBase<ProtoMessage, ProtoMessage.Builder> implements LiteMessageView {
        public Builder(ProtoSwitchMap switchMap) {
            // Every builder starts from DEFAULT_INSTANCE.
            super(ProtoMessage.DEFAULT_INSTANCE);
        }
    }
}
