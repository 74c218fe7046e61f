/*
 * Holds one BaseScope per thread; reading current on a thread without one creates a ThreadScope
 * for it and stores it.
 */
package unnamed

object ScopeHolder{
    private val threadLocal = ThreadLocal<BaseScope?>()

    val current : BaseScope
	get() = threadLocal.get() ?: Thread.currentThread().let { current ->
		ThreadScope(current).also { scope -> set(scope) }
	}

    fun set(scope: BaseScope) {
        threadLocal.set(scope)
    }

    fun reset() {
        threadLocal.set(null)
    }
}
