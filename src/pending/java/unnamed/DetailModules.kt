package unnamed

import com.dalrivik.mainapp.fragments.detail.DetailFragment

val detailModules = createModule {
    // The view model lives only within the DetailFragment scope.
    scope(named<DetailFragment>()) {
        viewModel<MovieDetailViewModel> { MovieDetailViewModel(get(), get()) }
    }
}
