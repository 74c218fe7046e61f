/*
 * Registers provideRxJavaCallAdapterFactory's result as one shared Koin instance for injection.
 */
package unnamed

import org.koin.dsl.module

val rxJavaCallAdapterFactoryModule = module {
    single { provideRxJavaCallAdapterFactory() }
}
