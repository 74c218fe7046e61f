/*
 * Holds startup state for the main screen. It fetches force-update info, ad settings and a
 * time-control interval from the movie repository, and it reads or writes the login and rate-app
 * flags in shared preferences. Each load subscribes a private observer whose disposable is added
 * to the inherited disposables. Force-update results are posted to LiveData, ad settings are set
 * directly and mapped to their ad units, and time control overwrites a field. The error callbacks
 * of all three observers are empty, so the current values stay in place.
 */
package unnamed

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.base.api.models.responses.ControlTimeResponse
import com.dalrivik.base.api.models.responses.ForceUpdateResponse
import com.dalrivik.base.api.models.responses.LoginConfig
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver
import androidx.lifecycle.Transformations
import com.dalrivik.base.api.models.responses.AdData
import io.reactivex.rxkotlin.plusAssign

class MainViewModel(
    val movieRepository: MovieRepository,
    val preferences: PreferencesManager
) : BaseViewModel() {

    /**
     * Its pending callbacks and messages are removed in onCleared.
     */
    private val handler = Handler()

    var lastShownTime = 0L


    val loadingState = MutableLiveData<Boolean>()
    val forceUpdateLiveData = MutableLiveData<ForceUpdateResponse>()
    private val adSettingData = MutableLiveData<AdSettingResponse>()
    val adSettingLiveData: LiveData<AdSettingResponse>
        get() = adSettingData
    /**
     * Recomputed each time adSettingData changes while observed; null units become an empty list.
     */
    private val adUnitsData: LiveData<List<AdData>> = Transformations.map(adSettingData) { it.units.orEmpty() }

    /** The ad units of the loaded ad settings. */
    fun adUnitsLiveData(): LiveData<List<AdData>> = adUnitsData
    /**
     * Holds milliseconds; 300_000 ms is five minutes.
     */
    var timeControlMillis = 300_000L  // Valor por defecto si no funciona la API
    var lastStartTime = -1L
    /**
     * 1_800_000 ms is thirty minutes.
     */
    val defaultIntervalMillis = 1_800_000L

    init {
        // Set in init, so true is the first value observers receive.
        loadingState.value = true
    }

    fun setLoginStatus(isLoggedIn: Boolean) {
        preferences.sharedPreferences.edit().putBoolean("is_login_key", isLoggedIn).apply()
    }

    fun setRateAppShown(shown: Boolean) {
        preferences.sharedPreferences.edit().putBoolean("is_showed_rate_app", shown).apply()
    }

    fun checkForceUpdate() {
        disposables += movieRepository.checkForceUpdate()
            .subscribeWith(ForceUpdateObserver())
    }
    fun loadAdSetting() {
        disposables += movieRepository.getAdSetting()
            .subscribeWith(AdSettingObserver())
    }


    fun loadTimeControl() {
        disposables += movieRepository.getTimeControl()
            .subscribeWith(TimeControlObserver())
    }

    private inner class TimeControlObserver : ResultObserver<Any?>() {
        override fun onSuccess(data: Any?) {
            // Throws ClassCastException if the repository emits another type.
            val response = data as ControlTimeResponse
            response.value?.let {
                try {
                    // A value of 90 gives 90 * 1000L = 90_000 ms; multiplying by a Long keeps
                    // large values from overflowing Int. If the conversion throws, the catch
                    // leaves the previous timeControlMillis.
                    val millis = it.toInt() * 1000L
                    timeControlMillis = millis
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onError(errors: Errors) {
        }
    }

    fun canSkipLogin(): Boolean {
        val isLogin = preferences.sharedPreferences.getBoolean("is_login_key", false)
        val loginConfig = preferences.sharedPreferences.getString("login_config", LoginConfig.SHOW_LOGIN.value)
        // Skips login when the user is logged in or the stored login_config equals NOT_SHOW_LOGIN;
        // a missing config falls back to SHOW_LOGIN.
        return isLogin || (loginConfig ?: LoginConfig.SHOW_LOGIN.value) == LoginConfig.NOT_SHOW_LOGIN.value
    }

    fun isUpdateRequired(response: ForceUpdateResponse): Boolean {
        response.apply {
            // Any null flag or blank version, message or URL makes the method return false.
            if (isForceUpdate != null && latestVersion.isNullOrBlank().not()
                && updateMessage.isNullOrBlank().not() && updateUrl.isNullOrBlank().not()
            ) {
                // An update is required when the latest version is newer than the installed "1.0.3"
                return if (isForceUpdate) {
                    // The !! holds because latestVersion was checked non-blank above.
                    response.latestVersion!!.versionCompare("1.0.3") > 0
                } else {
                    false
                }
            }
        }
        return false
    }

    fun isUserEligible(): Boolean {
        return preferences.isEligible()
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeCallbacksAndMessages(null)
    }

    private inner class ForceUpdateObserver : ResultObserver<Any?>() {
        override fun onSuccess(data: Any?) {
            val response = data as ForceUpdateResponse
            forceUpdateLiveData.postValue(response)
        }

        override fun onError(errors: Errors) {
        }
    }

    private inner class AdSettingObserver : ResultObserver<Any?>() {
        override fun onSuccess(data: Any?) {
            val response = data as AdSettingResponse
            // Uses setValue, unlike ForceUpdateObserver's postValue, so this callback must run on
            // the main thread.
            adSettingData.value = response
        }

        override fun onError(error: Errors) {
        }
    }
}
