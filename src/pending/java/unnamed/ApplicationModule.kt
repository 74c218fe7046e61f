package unnamed

import android.app.Application
import android.content.Context
import kotlin.reflect.KClass

/**
 * Registers the given context as a single Application definition; the cast fails at resolve time
 * if the context is not an Application.
 */
class ApplicationModule(val applicationContext: Context) : Function1<KoinModule, Unit> {
    override fun invoke(koinModule: KoinModule) {
        val definition: (Scope, ParametersHolder) -> Application = { _, _ -> applicationContext as Application }
        val scopeRegistry = koinModule.scopeRegistry
        val emptyList = emptyList<KClass<*>>()
        val options = koinModule.makeOptions(false, false)
        // No qualifier and no secondary types, so it resolves only by the Application class
        // itself.
        scopeRegistry.declare(BeanDefinition(scopeRegistry, Application::class, null, definition, DefinitionFactory.Single, emptyList, options))
    }
}
