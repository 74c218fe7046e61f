package unnamed

object DatabaseProvider : Function2<Scope, ParametersHolder, Any> {
    /**
     * Uses the scope only to obtain a context for the interceptor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        appInterceptor(resolveContext(scope))
}
