package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

/**
 * Registers HomeViewModel with the same definition that homeViewModelDefinition builds.
 */
val ViewModelModuleDefinition: ScopeDSL.() -> Unit
	get() = {
			viewModel<HomeViewModel>(definition = homeViewModelDefinition)
	}
