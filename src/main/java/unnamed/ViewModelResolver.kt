package unnamed

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import org.koin.androidx.scope.getScopeId
import org.koin.androidx.scope.getScopeName
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

// Koin 2.2.3's Android view-model and scope calls (koin-androidx-scope, koin-androidx-viewmodel)
// in the form the screens call them.
object ViewModelResolver {
    /**
     * The fragment's own scope, as `scope<F> { }` declares it (Koin's fragmentScope), closed when
     * the fragment is destroyed; a fragment with no declared scope resolves from the root scope.
     */
    @Suppress("OPT_IN_USAGE_ERROR", "EXPERIMENTAL_API_USAGE_ERROR")
    fun lifecycleScope(owner: Fragment): Scope {
        // Reads the global Koin instance, so Koin must be started before a fragment asks.
        val koin = GlobalContext.get()
        val name = owner.getScopeName()
        // A fragment type with no declared scope gets the root scope, and no destroy observer is
        // added.
        if (koin.scopeRegistry.scopeDefinitions[name.value] == null) return koin.scopeRegistry.rootScope
        // getOrCreateScope reuses an open scope that has this fragment's scope id.
        val scope = koin.getOrCreateScope(owner.getScopeId(), name, owner)
        // On ON_DESTROY the scope closes, so its instances end with the fragment and can't be
        // resolved from it afterwards.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scope.close()
        })
        return scope
    }

    /** A view model kept by the fragment, its definition looked up in [scope]. */
    fun <T : ViewModel> getViewModel(scope: Scope, owner: Fragment, clazz: KClass<T>,
                                     qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        scope.getViewModel(qualifier, null, { ViewModelOwner.from(owner, owner) }, clazz, parameters)

    /** The view model the fragment's activity keeps, the same instance the activity sees. */
    fun <T : ViewModel> getSharedViewModel(owner: Fragment, clazz: KClass<T>,
                                           qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        owner.getSharedViewModel(qualifier, null,
            { ViewModelOwner.from(owner.requireActivity(), owner.requireActivity()) }, clazz, parameters)
}

/**
 * The activity keeps the model and is its saved-state owner.
 */
fun <T : ViewModel> getViewModel(owner: ComponentActivity, clazz: KClass<T>, qualifier: Qualifier?,
                                 parameters: ParametersDefinition?): T =
    owner.getViewModel(qualifier, null, { ViewModelOwner.from(owner, owner) }, clazz, parameters)
