/*
 * Koin definition callback that builds the app interceptor from the scope's Android context,
 * ignoring the parameters.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object AppInterceptorProvider : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        provideAppInterceptor(scope.androidContext())
}
