package unnamed

import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

object FactoryBindingModule {

    val module = module {
        // A new PlayerViewModel is built per owner, with its one dependency resolved from the
        // graph.
        viewModel { PlayerViewModel(get()) }
    }
}
