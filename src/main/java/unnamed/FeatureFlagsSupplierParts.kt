package unnamed

interface FeatureFlags

class FeatureFlagsImpl : FeatureFlags

/** Always supplies the value it was made with. */
class ConstantSupplier<T>(private val value: T) : ValueSupplier<T> {
    override fun get(): T = value
    override fun toString() = "ConstantSupplier($value)"
}

object SupplierUtil {
    /**
     * Caching behaviour is whatever CommonUtil.memoize provides.
     */
    @JvmStatic
    fun <T> memoize(delegate: ValueSupplier<T>): ValueSupplier<T> = CommonUtil.memoize(delegate)
}
