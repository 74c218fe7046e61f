/*
 * Forwards app-open ad load results to a callback held only weakly, so this listener does not keep
 * it reachable; once the callback is collected, each event is dropped silently.
 */
package unnamed;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

public final class WeakAppOpenLoadListener extends AdLoadListener {
  public final WeakReference<AppOpenAd.AppOpenAdLoadCallback> callbackRef;

  public WeakAppOpenLoadListener(AppOpenAd.AppOpenAdLoadCallback callback) {
    this.callbackRef = new WeakReference<>(callback);
  }

  @Override
  public final void onAdLoaded(AppOpenAdInternal ad) {
    AppOpenAd.AppOpenAdLoadCallback target = callbackRef.get();
    if (target != null) {
      // The internal ad is wrapped in AppOpenAdWrapper before reaching the public callback.
      target.onAppOpenAdLoaded(new AppOpenAdWrapper(ad));
    }
  }

  @Override
  public final void onAdFailedToLoad(AdErrorInfo error) {
    AppOpenAd.AppOpenAdLoadCallback target = callbackRef.get();
    if (target != null) {
      // Errors are converted with toLoadAdError; the integer-code variant passes the code through
      // unchanged.
      target.onAppOpenAdFailedToLoad(error.toLoadAdError());
    }
  }

  @Override
  public final void onAdFailedToLoadCode(int code) {
    AppOpenAd.AppOpenAdLoadCallback target = callbackRef.get();
    if (target != null) {
      target.onAppOpenAdFailedToLoad(code);
    }
  }
}
