/*
 * Chains several message-info sources and delegates to the first one that reports support for a
 * type. Array order sets precedence.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoSource {
    public MessageInfoSource[] factories;

    public CompositeMessageInfoFactory(MessageInfoSource... factories) {
        this.factories = factories;
    }

    @Override
    public final MessageSchemaInfo createInfo(Class<?> type) {
        // Linear scan; a type accepted by more than one source is always handled by the earliest
        // one.
        MessageInfoSource[] factories = this.factories;
        int count = factories.length;
        for (int i = 0; i < count; i++) {
            MessageInfoSource factory = factories[i];
            if (factory.isSupported(type)) {
                return factory.createInfo(type);
            }
        }
        // No source matched, so this throws UnsupportedOperationException naming the class. An
        // empty factories array always ends here.
        String typeName = String.valueOf(type.getName());
        throw new UnsupportedOperationException(typeName.length() != 0 ? "No factory is available for message type: ".concat(typeName) : new String("No factory is available for message type: "));
    }

    @Override
    public final boolean isSupported(Class<?> type) {
        // True as soon as any source accepts the type; an empty array yields false.
        MessageInfoSource[] factories = this.factories;
        for (MessageInfoSource factory : factories) {
            if (factory.isSupported(type)) {
                return true;
            }
        }
        return false;
    }
}
