package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

/**
 * Registers MovieViewModel2 with the same definition that searchViewModel builds.
 */
val ViewModelModuleDefinition: ScopeDSL.() -> Unit
	get() = {
			viewModel<MovieViewModel2>(definition = searchViewModel)
	}
