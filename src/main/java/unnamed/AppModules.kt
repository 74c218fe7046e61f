// Koin 2.2.3 keeps a module's root scope and definitions internal to its own inline DSL; this
// file declares definitions the same way that DSL does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

// The module values MainApplication loads, made of the definitions the project's files declare.

val singleBindingModule: Module = SingleBindingModule.module

val factoryBindingModule: Module = FactoryBindingModule.module

val networkModule: Module = module {
    // Passed as a definition object instead of a lambda. Koin calls it with the scope and the
    // parameters.
    single(definition = MovieApiHolderDefinition)
}

val serviceModule: Module = module {
    // The cast makes MovieRepository the registered type, so get<MovieRepository>() resolves this
    // single.
    single { RepositoryDefinitionLambda(this, it) as MovieRepository }
}

val storageModule: Module = module {
    // A factory, so each injection gets a new instance.
    factory(definition = PreferencesManagerCreator)
    single { FavoriteRepository(get(), get()) }
}

/** Nothing the app resolves from the container is an image part: pictures load through Glide. */
val imageModule: Module = module { }

val viewModelModule: Module = module {
    ModuleRegistrar(this)
    // Adds the definitions ViewModelModuleDefinition declares to this module's root scope,
    // alongside the viewModel lines below.
    ScopeDSL(rootScope, definitions).ViewModelModuleDefinition()
    viewModel { MainViewModel(get(), get()) }
    viewModel { SplashViewModel(get(), get()) }
    viewModel { AccountViewModel(get()) }
    viewModel { SearchMoviesViewModel(get()) }
    viewModel { MenuItemViewModel(get()) }
    viewModel { MovieDetailViewModel(get(), get()) }
}
