@file:Suppress("OPT_IN_USAGE_ERROR")

package unnamed

import android.content.Context
import org.koin.core.Koin
import org.koin.core.context.KoinContext
import org.koin.dsl.ModuleDeclaration

// The parts of Koin 2.2.3's start that MainApplication spells out.

/** Holds the context the application registers before it starts the container. */
object DiContextHolder {
    var context: KoinContext? = null
        private set

    fun register(context: KoinContext) {
        // A second register replaces the first.
        this.context = context
    }
}

/** Koin 2.2.3 makes the root scope when the application is created; this hands it back. */
fun Koin.createContext() = scopeRegistry.rootScope

/**
 * Adds no modules. The call is made for its createEagerInstances flag.
 */
fun Koin.startInstances() = loadModules(emptyList(), createEagerInstances = true)

/** Registers the application under its Context type, as Koin's androidContext() does. */
fun ContextDefinitions(context: Context): ModuleDeclaration = {
    single { context }
}

/**
 * Runs the code and gives its time in milliseconds. Koin 2.2.3's own measureDuration was built on
 * an older kotlin.time and fails against this Kotlin's standard library.
 */
fun measureDuration(code: () -> Unit): Double {
    val start = System.nanoTime()
    code()
    // nanoTime is monotonic. 2_500_000 ns gives 2.5 ms.
    return (System.nanoTime() - start) / 1_000_000.0
}
