package unnamed

import org.koin.core.definition.Definition

/**
 * Resolves HomeViewModel's single dependency from the Koin graph.
 */
val homeViewModelDefinition: Definition<HomeViewModel>
	get() = {
			HomeViewModel(get())
	}
