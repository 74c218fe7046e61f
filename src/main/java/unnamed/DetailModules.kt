/*
 * Registers a Koin module that gives each DetailFragment scope its own MovieDetailViewModel, built
 * from two injected dependencies.
 */
package unnamed

import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import com.dalrivik.mainapp.fragments.detail.DetailFragment

val detailModules = module {
    scope(named<DetailFragment>()) {
        viewModel<MovieDetailViewModel> { MovieDetailViewModel(get(), get()) }
    }
}
