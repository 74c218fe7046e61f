package unnamed

import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver

/** The players' model: start loads the ad settings the player's ads need; ready once they came. */
class PlayerViewModel(private val repository: MovieRepository) : BaseViewModel() {

    /**
     * Set only by the ad settings observer, and false until the first load succeeds.
     */
    private var ready = false

    fun start() {
        compositeDisposable.add(repository.getAdSetting().subscribeWith(AdSettingObserver()))
    }

    fun isReady(): Boolean = ready

    private inner class AdSettingObserver : ResultObserver<AdSettingResponse>() {
        override fun onSuccess(result: AdSettingResponse) {
            // A later failed load turns this false again, so it reflects only the latest result.
            ready = true
        }

        override fun onError(error: Errors) {
            ready = false
        }
    }
}
