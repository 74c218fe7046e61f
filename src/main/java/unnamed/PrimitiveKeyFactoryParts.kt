package unnamed

import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap

/** Makes the primitive of class [primitiveClass] from a key. */
abstract class KeyFactory(@JvmField val primitiveClass: Class<*>) {
    @Throws(GeneralSecurityException::class)
    abstract fun createPrimitive(key: Any?): Any
}

class KeyData(val typeUrl: String, val value: ByteArray)

class KeyProto(val keyData: KeyData)

/** The primitive a key type gives. */
class KeyPrimitive(val typeUrl: String)

/** A primitive bound to its key material. */
class CryptoPrimitive(val key: ByteArray, val primitive: KeyPrimitive)

/** Handles the keys of one type URL. */
class KeyManager(val typeUrl: String) {
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(typeUrl: String): KeyPrimitive {
        // A manager serves only its own type URL. Any other URL throws instead of giving a
        // primitive.
        if (typeUrl != this.typeUrl) throw GeneralSecurityException("Key manager for ${this.typeUrl} can't handle $typeUrl")
        return KeyPrimitive(typeUrl)
    }
}

object KeyManagerRegistry {
    private val managers = ConcurrentHashMap<String, KeyManager>()

    @JvmStatic
    fun register(manager: KeyManager) {
        // A later manager for the same type URL replaces the earlier one.
        managers[manager.typeUrl] = manager
    }

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun getKeyManager(typeUrl: String): KeyManager =
        managers[typeUrl] ?: throw GeneralSecurityException("No key manager found for key type $typeUrl")
}
