package unnamed

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Told how an app-open ad load ended. */
abstract class AdLoadListener {
    abstract fun onAdLoaded(ad: AppOpenAdInternal)
    abstract fun onAdFailedToLoad(error: AdErrorInfo)
    /**
     * The failure is reported only as a code, with no message.
     */
    abstract fun onAdFailedToLoadCode(code: Int)
}

/** A loaded app-open ad as the loader holds it. */
class AppOpenAdInternal

/** The public app-open ad handed to the app's callback. */
class AppOpenAdWrapper(@JvmField val ad: AppOpenAdInternal) : AppOpenAd()

/** Why a load failed. */
class AdErrorInfo(@JvmField val code: Int, @JvmField val message: String) {
    /**
     * Maps the code and message onto the ads library's public load error.
     */
    fun toLoadAdError() = LoadAdError(code, message)
}
