/*
 * Koin definition callback that resolves MovieRepository from the given scope and builds a
 * MovieViewModel with it; parameters are ignored.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MovieViewModelProvider : Function2<Scope, DefinitionParameters, MovieViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MovieViewModel {
        val movieRepository = scope.get<MovieRepository>()
        return MovieViewModel(movieRepository)
    }
}
