// Koin 2.2.3 keeps a module's root scope and definitions internal to its own inline DSL; this
// file declares definitions the same way that DSL does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Application
import android.content.Context
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Registers the given context as a single Application definition; the cast fails at resolve time
 * if the context is not an Application.
 */
class ApplicationModule(val applicationContext: Context) : Function1<Module, Unit> {
    override fun invoke(koinModule: Module) {
        val definition: (Scope, DefinitionParameters) -> Application = { _, _ -> applicationContext as Application }
        val scopeRegistry = koinModule.rootScope
        val emptyList = emptyList<KClass<*>>()
        val options = koinModule.makeOptions(false, false)
        // No qualifier and no secondary types, so it resolves only by the Application class
        // itself.
        koinModule.definitions.addDefinition(BeanDefinition(scopeRegistry, Application::class, null, definition, Kind.Single, emptyList, options))
    }
}
