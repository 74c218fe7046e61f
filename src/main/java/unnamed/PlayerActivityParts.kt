package unnamed

import android.content.Context
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver
import com.dalrivik.mainapp.activity.player.PlayerActivity
import com.facebook.ads.InterstitialAd
import org.koin.android.ext.android.get

/** Posted when the player's ad settings had not come at start: loads them again and sets up the player's interstitial. */
class PlayerReloadTask(private val activity: PlayerActivity) : Runnable {
    override fun run() {
        // activity.get() resolves the MovieRepository through Koin. The interstitial is stored
        // once its loading has started.
        loadPlayerInterstitial(activity, activity.get()) { activity.interstitialAd = it }
    }
}

/**
 * Loads the ad settings and, when the ad type is "fan" and its interstitial unit (AD01) is visible,
 * hands on a loading interstitial for that unit.
 */
fun loadPlayerInterstitial(context: Context, repository: MovieRepository, onAd: (InterstitialAd) -> Unit) {
    repository.getAdSetting().subscribeWith(object : ResultObserver<AdSettingResponse>() {
        override fun onSuccess(result: AdSettingResponse) {
            // Any other ad type, a missing AD01 unit, an invisible unit or a missing id ends
            // without an ad.
            if (result.adType != AdData.FAN_TYPE) return
            val unit = result.units?.firstOrNull { it.code == AdData.AD01 } ?: return
            val unitId = unit.adId
            if (unit.visible != true || unitId == null) return
            onAd(InterstitialAd(context, unitId).apply { loadAd() })
        }

        // Errors are dropped, so no interstitial is set.
        override fun onError(error: Errors) {
        }
    })
}
