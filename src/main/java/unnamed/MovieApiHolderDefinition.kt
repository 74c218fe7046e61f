/*
 * Koin definition that builds a MovieApiHolder from two dependencies resolved from the scope and
 * ignores its parameters.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MovieApiHolderDefinition : Function2<Scope, DefinitionParameters, MovieApiHolder> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MovieApiHolder {
       return MovieApiHolder(scope.get(), scope.get())
    }
}
