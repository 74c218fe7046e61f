package unnamed

import kotlin.collections.emptyList

/**
 * This module supplies only MovieViewModel
 */

object ModuleRegistrar : Function1<ModuleBuilder, Unit> {
    override fun invoke(module: ModuleBuilder) {
        val creator = ViewModelCreator
        val registry = module.registry
        val options = DefinitionOptions(false, false)
        // Registered as a factory with no qualifier, so each lookup builds a new instance.
        val definition = Definition(registry, MovieViewModel::class, null, creator, DefinitionKind.Factory, emptyList(), options)
        registry.register(definition)
        // Flagged as a view model after registration.
        markAsViewModel(definition)
    }
}
