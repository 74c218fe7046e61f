/*
 * Koin module that provides HomeViewModel only inside a HomeFragment scope, resolving its
 * repository with get().
 */
package unnamed

import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import com.dalrivik.mainapp.fragments.home.HomeFragment

object HomeModule {
    val module = module {
        scope<HomeFragment> {
            viewModel { HomeViewModel(get()) }
        }
    }
}
