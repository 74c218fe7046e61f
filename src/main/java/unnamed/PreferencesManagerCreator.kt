/*
 * Koin definition factory that builds a PreferencesManager from the SharedPreferences that
 * provideSharedPreferences takes from the scope; the parameters are ignored.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreferencesManagerCreator : Function2<Scope,DefinitionParameters, PreferencesManager> {
    override fun invoke(scoped: Scope, params: DefinitionParameters): PreferencesManager = PreferencesManager(provideSharedPreferences(scoped))
}
