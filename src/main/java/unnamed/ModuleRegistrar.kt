// Koin 2.2.3 keeps a module's root scope and definitions internal to its own inline DSL; this
// file declares definitions the same way that DSL does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.emptyList
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.module.addDefinition

/**
 * This module supplies only MovieViewModel
 */

object ModuleRegistrar : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        val creator = ViewModelCreator
        val registry = module.rootScope
        val options = Options(false, false)
        // Registered as a factory with no qualifier, so each lookup builds a new instance.
        val definition = BeanDefinition(registry, MovieViewModel::class, null, creator, Kind.Factory, emptyList(), options)
        module.definitions.addDefinition(definition)
        // Flagged as a view model after registration.
        definition.setIsViewModel()
    }
}
