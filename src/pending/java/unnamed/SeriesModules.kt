package unnamed

import com.dalrivik.mainapp.fragments.series.SeriesFragment

val seriesModules = createModule {
    scope(named<SeriesFragment>()) {
        viewModel<SeriesViewModel> { SeriesViewModel(get(), get()) }
        // The fragment is passed as a parameter when the adapter is requested.
        factory { (fragment: SeriesFragment) ->
            SeriesAdapter(fragment)
        }
        // Each request builds a new adapter.
        factory {
            LatestEpisodesAdapter()
        }
    }
}
