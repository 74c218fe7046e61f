/*
 * Koin scope for SeriesFragment that provides its SearchMoviesViewModel, a MovieGridAdapter and a
 * MovieAdapter built on the app context.
 */
package unnamed

import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import com.dalrivik.mainapp.fragments.series.SeriesFragment

val seriesModules = module {
    scope(named<SeriesFragment>()) {
        viewModel<SearchMoviesViewModel> { SearchMoviesViewModel(get()) }
        // The fragment must be passed as a parameter when resolving, and each request builds a new
        // adapter.
        factory { (fragment: SeriesFragment) ->
            MovieGridAdapter(fragment)
        }
        factory {
            MovieAdapter(androidContext())
        }
    }
}
