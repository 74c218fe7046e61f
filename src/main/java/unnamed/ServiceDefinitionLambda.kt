package unnamed

import kotlin.jvm.internal.Lambda
import retrofit2.Retrofit as ServiceClient

object ServiceDefinitionLambda : Lambda<Any>(2), Function2<DefinitionScope, DefinitionArguments, Any> {
    /**
     * Parameters are unused; a ServiceClient is resolved from the scope without a qualifier.
     */
    override fun invoke(scope: DefinitionScope, parameters: DefinitionArguments): Any =
        provideMovieApi(scope.get(ServiceClient::class, null, null))
}
