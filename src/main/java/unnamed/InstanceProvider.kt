package unnamed

/** Hands out an instance of [T] on each [get]. */
interface InstanceProvider<T> {
    fun get(): T
}

/** The other names the library pieces give a provider. */
interface ValueFactory<T> : InstanceProvider<T>
interface ProviderFactory<T> : InstanceProvider<T>
interface Provider<T> : InstanceProvider<T>
interface DependencyProvider<T> : InstanceProvider<T>
interface LazyProvider<T> : InstanceProvider<T>

/** Builds its value once, under a lock, and returns that first instance on every later get. */
class CachingProvider<T> private constructor(private var factory: InstanceProvider<T>?) : InstanceProvider<T> {
    @Volatile private var value: Any? = UNSET

    override fun get(): T {
        var result = value
        // This path takes no lock. value is volatile, so a set value is seen together with
        // everything the factory built.
        if (result === UNSET) {
            synchronized(this) {
                // Read again under the lock, since another thread may have built the value while
                // this one waited.
                result = value
                if (result === UNSET) {
                    result = factory!!.get()
                    value = result
                    // The factory is not needed once value is set, and dropping it lets it be
                    // collected.
                    factory = null
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    companion object {
        /**
         * A private sentinel is used rather than null, so a factory that returns null is still
         * called only once.
         */
        private val UNSET = Any()

        @JvmStatic
        fun <T> of(factory: InstanceProvider<T>): InstanceProvider<T> =
            CachingProvider(factory)
    }
}

/** Builds its value on the first get and keeps it, without a lock: a racing get may build it twice. */
class OnceProvider<T> private constructor(private val factory: InstanceProvider<T>) : InstanceProvider<T> {
    private var built = false
    private var value: T? = null

    override fun get(): T {
        if (!built) {
            value = factory.get()
            built = true
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    companion object {
        @JvmStatic
        fun <T> of(factory: InstanceProvider<T>): InstanceProvider<T> =
            OnceProvider(factory)
    }
}

/** Always returns the instance it was made with. */
class FixedProvider<T> private constructor(private val instance: T) : InstanceProvider<T> {
    override fun get(): T = instance

    companion object {
        @JvmStatic
        fun <T> of(instance: T): InstanceProvider<T> = FixedProvider(instance)
    }
}
