/*
 * Koin module that provides one shared SchedulerProvider instance for the whole container.
 */
package unnamed

import org.koin.dsl.module

object SingleBindingModule {

    val module = module {
        single<SchedulerProvider> {SchedulerProvider()}
    }
}
