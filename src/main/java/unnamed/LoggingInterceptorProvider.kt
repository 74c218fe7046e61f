/*
 * Koin definition callback returning provideLoggingInterceptor(); scope and parameters go unused.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoggingInterceptorProvider : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = provideLoggingInterceptor()
}
