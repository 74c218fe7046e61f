package unnamed

object ViewModelCreator : Function2<Scope, ParametersHolder, MovieViewModel> {
    /**
     * Builds a new MovieViewModel on each call, with its dependency taken from the scope.
     */
    override fun invoke(scoped: Scope, params: ParametersHolder): MovieViewModel = MovieViewModel(scoped.get())
}
