/*
 * Registers provideMoshi's result as a single Koin instance shared by all injections.
 */
package unnamed

import org.koin.dsl.module

val moshiModule = module {
    single { provideMoshi() }
}
