package unnamed

import org.koin.android.ext.koin.androidContext

object DatabaseProvider : Function2<Scope, ParametersHolder, Any> {
    /**
     * Uses the scope only to obtain a context for the interceptor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        provideAppInterceptor(scope.androidContext())
}
