/*
 * Koin definition that resolves Retrofit from the scope and passes it to provideMovieApi, ignoring
 * the definition parameters.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ServiceDefinitionLambda : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        provideMovieApi(scope.get(Retrofit::class, null, null))
}
