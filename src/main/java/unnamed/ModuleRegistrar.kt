// Koin 2.2.3 keeps a module's root scope and definitions internal to its own inline DSL; this
// file declares definitions the same way that DSL does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.emptyList
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition as Definition
import org.koin.core.definition.Kind as DefinitionKind
import org.koin.core.definition.Options as DefinitionOptions
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.module.addDefinition

/**
 * This module supplies only MovieViewModel
 */

object ModuleRegistrar : Function1<ModuleBuilder, Unit> {
    override fun invoke(module: ModuleBuilder) {
        val creator = ViewModelCreator
        val registry = module.rootScope
        val options = DefinitionOptions(false, false)
        // Registered as a factory with no qualifier, so each lookup builds a new instance.
        val definition = Definition(registry, MovieViewModel::class, null, creator, DefinitionKind.Factory, emptyList(), options)
        module.definitions.addDefinition(definition)
        // Flagged as a view model after registration.
        definition.setIsViewModel()
    }
}
