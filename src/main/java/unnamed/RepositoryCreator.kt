package unnamed

object RepositoryCreator : Function2<Scope,ParametersHolder, PreferencesManager> {
    /**
     * Each call builds a new PreferencesManager over the shared preferences from the scope.
     */
    override fun invoke(scoped: Scope, params: ParametersHolder): PreferencesManager = PreferencesManager(provideSharedPreferences(scoped))
}
