/*
 * Koin definition that builds a MovieRepository from the Android context and the MovieApiHolder,
 * FavoriteRepository and SchedulerProvider resolved from the scope. The definition parameters are
 * ignored.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RepositoryDefinitionLambda : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        MovieRepository(
            scope.androidContext(),
            scope.get(MovieApiHolder::class, null, null),
            scope.get(FavoriteRepository::class, null, null),
            scope.get(SchedulerProvider::class, null, null)
        )
}
