/*
 * Koin module that registers PlayerViewModel, resolving its constructor argument with get().
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object FactoryBindingModule {

    val module = module {
        viewModel { PlayerViewModel(get()) }
    }
}
