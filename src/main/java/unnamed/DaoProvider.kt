package unnamed

object DaoProvider : Function2<Scope, ParametersHolder, Any> {
    /**
     * Ignores scope and parameters; each call builds a new result.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = provideLoggingInterceptor()
}
