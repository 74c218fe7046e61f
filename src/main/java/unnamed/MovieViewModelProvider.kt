package unnamed

/**
 * Resolves the repository from the scope and builds a new view model on each call.
 */
object MovieViewModelProvider : Function2<Scope, ParametersHolder, MovieViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MovieViewModel {
        val movieRepository = scope.get<MovieRepository>()
        return MovieViewModel(movieRepository)
    }
}
