/*
 * Builds a crypto primitive from a key by looking up the key manager registered for the key's type
 * URL.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveKeyFactory extends KeyFactory {
    public PrimitiveKeyFactory(Class cls) {
        super(cls);
    }

    @Override
    public final Object createPrimitive(Object key) throws GeneralSecurityException {
        KeyProto keyProto = (KeyProto) key;
        String typeUrl = keyProto.getKeyData().getTypeUrl();
        KeyPrimitive primitive = KeyManagerRegistry.getKeyManager(typeUrl).getPrimitive(typeUrl);
        // The key's raw value is paired with the manager's primitive.
        return new CryptoPrimitive(keyProto.getKeyData().getValue(), primitive);
    }
}
