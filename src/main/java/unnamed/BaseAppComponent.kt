/*
 * Declares the root of the ads component graph. An implementation supplies a main-thread executor
 * and a lightweight executor and hands out builders for each child component. Each builder keeps
 * the AppComponent it came from; only the video builder takes further modules and builds a
 * component from them.
 */
package unnamed

import java.util.concurrent.Executor

/** The root of the ads component graph: its executors and the builders of its child components. */
abstract class BaseAppComponent {
    abstract fun getMainExecutor(): Executor
    abstract fun getLightweightExecutor(): Executor
    abstract fun newAdsBuilder(): AdsComponentBuilder
    abstract fun newBannerBuilder(): BannerComponentBuilder
    abstract fun newInterstitialBuilder(): InterstitialComponentBuilder
    abstract fun newRewardBuilder(): RewardComponentBuilder
    abstract fun newSettingsBuilder(): SettingsComponentBuilder
    abstract fun newVideoBuilder(): VideoComponentBuilder
    abstract fun newNativeBuilder(): NativeComponentBuilder
    abstract fun newPrefsBuilder(): ScopedComponentHolder
}

/** Builders of the child components, each bound to the component that made it. */
class AdsComponentBuilder(@JvmField val component: AppComponent, marker: ConstructorMarker?)
class BannerComponentBuilder(@JvmField val component: AppComponent, marker: ConstructorMarker?)
class InterstitialComponentBuilder(@JvmField val component: AppComponent, marker: ConstructorMarker?)
class RewardComponentBuilder(@JvmField val component: AppComponent, marker: ConstructorMarker?)
class SettingsComponentBuilder(@JvmField val component: AppComponent, marker: ConstructorMarker?)
class NativeComponentBuilder(@JvmField val component: AppComponent, marker: ConstructorMarker?)

class VideoComponentBuilder(@JvmField val component: AppComponent, marker: ConstructorMarker?) {
    /**
     * A public field callers set directly, while listener goes through setListener; build needs
     * both.
     */
    @JvmField var requestModule: RequestModule? = null
    private var listener: ListenerModule? = null

    fun setListener(listener: ListenerModule) {
        this.listener = listener
    }

    /**
     * Throws a NullPointerException naming whichever module is still unset, checking requestModule
     * first.
     */
    fun build() = VideoComponent(
        component,
        CommonUtil.checkNotNull(requestModule, "requestModule must be set"),
        CommonUtil.checkNotNull(listener, "listener must be set"),
    )
}
