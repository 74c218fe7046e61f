/*
 * Koin factory that builds a MovieViewModel, resolving its constructor dependency from the scope
 * by inferred type.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelCreator : Function2<Scope, DefinitionParameters, MovieViewModel> {
    override fun invoke(scoped: Scope, params: DefinitionParameters): MovieViewModel = MovieViewModel(scoped.get())
}
