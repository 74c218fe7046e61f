/*
 * Fetches the login config when load is called and publishes either the config or the error
 * through read-only LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivik.base.api.models.responses.LoginConfigData
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver

/** Loads the login config at start and saves it where MainViewModel.canSkipLogin reads it. */
class SplashViewModel(
    private val repository: MovieRepository,
    private val preferences: PreferencesManager
) : BaseViewModel() {

    private val loginConfigData = MutableLiveData<LoginConfigData>()
    private val errorData = MutableLiveData<Errors>()

    /**
     * Observers get read-only views, and only LoginConfigObserver sets their values.
     */
    val loginConfigLiveData: LiveData<LoginConfigData>
        get() = loginConfigData
    val errorLiveData: LiveData<Errors>
        get() = errorData

    fun load() {
        compositeDisposable.add(repository.getLoginConfig().subscribeWith(LoginConfigObserver()))
    }

    private inner class LoginConfigObserver : ResultObserver<LoginConfigData>() {
        override fun onSuccess(result: LoginConfigData) {
            // The value is saved before the LiveData is set, so an observer that reacts to the
            // config already finds it in preferences; apply updates the in-memory preferences at
            // once and writes to disk in the background.
            preferences.sharedPreferences.edit().putString("login_config", result.value).apply()
            loginConfigData.value = result
        }

        override fun onError(error: Errors) {
            errorData.value = error
        }
    }
}
