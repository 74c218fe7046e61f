/*
 * Hosts the app's screens in one container and switches between them by fragment tag. Each switch
 * hides the current fragment and shows or adds the target in a single transaction. currentTag
 * records which fragment is visible, while detailFragment, searchFragment and returningToSearch
 * track a detail or search screen opened over a tab, so that back presses and navigateToCurrentTab
 * can return to search or to the selected bottom tab. Startup registers observers for ad settings
 * and force-update state on MainViewModel, asks it to load them, then shows login or home. On each
 * resume a rate-app dialog may appear once the view model's timing and eligibility checks pass.
 */
package com.dalrivik.mainapp.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.base.ui.BottomNavigation
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import com.dalrivik.mainapp.fragments.favorite.FavoriteFragment
import com.dalrivik.mainapp.fragments.home.HomeFragment
import com.dalrivik.mainapp.fragments.login.LoginFragment
import com.dalrivik.mainapp.fragments.movie.MovieFragment
import com.dalrivik.mainapp.fragments.search.SearchFragment
import com.dalrivik.mainapp.fragments.series.SeriesFragment
import com.dalrivik.mainapp.fragments.setting.SettingFragment
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdMobInterstitialListener
import unnamed.AdSettingsObserver
import unnamed.BottomTabSelectionListener
import unnamed.FanInterstitialListener
import unnamed.ForceUpdateObserver
import unnamed.MainViewModel

class MainActivity : AppCompatActivity() {
    /**
     * Tag of the fragment currently in R.id.container; null until onCreate picks login or home.
     * showFragment compares against it to skip switches to the same screen, and uses it to find
     * the fragment to hide.
     */
    private var currentTag: String? = null
    var forceUpdateDialog: Dialog? = null
    private var errorDialog: Dialog? = null
    /**
     * Hold the detail and search screens passed explicitly to showFragment, so they can be removed
     * rather than only hidden when navigation leaves them.
     */
    private var detailFragment: Fragment? = null
    private var searchFragment: Fragment? = null
    /**
     * Set when a detail screen is opened from the search screen; the next back press or
     * navigateToCurrentTab then returns to search instead of the selected tab.
     */
    private var returningToSearch = false
    var admobInterstitial: InterstitialAd? = null
    var fanInterstitial: com.facebook.ads.InterstitialAd? = null
    /**
     * Set by showHomeFragment when neither interstitial had loaded at the moment home was shown.
     */
    var adPending = false
    val viewModel by viewModel<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // LiveData observers bound to this activity receive updates only while it is started and
        // are removed when it is destroyed.
        viewModel.adSettingLiveData.observe(this, AdSettingsObserver(this))
        viewModel.loadAdSetting()
        viewModel.loadTimeControl()

        // The replace below does not go through showFragment, so currentTag has to be set by hand
        // to keep later hide calls pointing at the login screen.
        if (viewModel.canSkipLogin()) {
            showHomeFragment()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LoginFragment(), LoginFragment.TAG)
                .commit()
            currentTag = LoginFragment.TAG
        }
        bottom_navigation.setOnTabSelected(BottomTabSelectionListener(this))
        viewModel.forceUpdateLiveData.observe(this, ForceUpdateObserver(this))
        viewModel.checkForceUpdate()
    }

    /**
     * Back unwinds in priority order: a detail screen opened from search goes back to search; any
     * other detail screen goes back to the selected tab; search is removed before going back to
     * the tab; otherwise the current fragment is hidden and the default handling runs.
     */
    override fun onBackPressed() {
        if (returningToSearch) {
            returningToSearch = false
            showFragment(SearchFragment.getClassName())
            return
        }
        // navigateToCurrentTab reaches showFragment, whose last branch removes detailFragment and
        // clears the field.
        if (detailFragment != null) {
            navigateToCurrentTab()
            return
        }
        if (searchFragment != null) {
            searchFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            // Cleared before navigating so that showFragment does not try to remove the same
            // fragment a second time.
            searchFragment = null
            navigateToCurrentTab()
            return
        }
        // Hiding happens in its own transaction before super.onBackPressed, and currentTag is left
        // unchanged here.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag(currentTag)?.let {
            fragmentTransaction.hide(it)
        }
        fragmentTransaction.commit()
        super.onBackPressed()
    }

    /**
     * Replaces the container's contents with a fresh HomeFragment and makes the ad strip visible.
     * It then shows whichever interstitial has already loaded, trying AdMob first; if neither is
     * ready, adPending records that an ad is owed.
     */
    fun showHomeFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, HomeFragment(), HomeFragment.TAG)
            .commit()
        currentTag = HomeFragment.TAG

        if (ll_main_ads.visibility != View.VISIBLE) {
            ll_main_ads.visibility = View.VISIBLE
        }

        when {
            admobInterstitial?.isLoaded == true -> admobInterstitial?.show()
            fanInterstitial?.isAdLoaded == true -> fanInterstitial?.show()
            else -> adPending = true
        }
    }

    fun showFragment(fragmentTag: String, fragment: Fragment? = null) {
        // Tapping the tab that is already shown commits nothing, so the fragment is not re-added.
        if (currentTag == fragmentTag) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val currentFragmentTag = currentTag
        // Tags are matched with contains. Search to detail sets returningToSearch and keeps search
        // hidden. Search to anything else removes search. Every other case removes the detail
        // screen, and leaving a detail screen for a non-search screen also drops search and the
        // return flag.
        when {
            currentFragmentTag?.contains(SearchFragment.getClassName()) == true
                && fragmentTag.contains(DetailFragment.TAG) -> {
                returningToSearch = true
            }
            currentFragmentTag?.contains(
                SearchFragment.getClassName()
            ) == true
                && !fragmentTag.contains(DetailFragment.TAG) -> {
                searchFragment?.let { fragmentTransaction.remove(it) }
                searchFragment = null
            }
            else -> {
                detailFragment?.let { fragmentTransaction.remove(it) }
                detailFragment = null
                if (currentFragmentTag?.contains(
                        DetailFragment.TAG
                    ) == true
                    && !fragmentTag.contains(SearchFragment.getClassName())
                ) {
                    returningToSearch = false
                    searchFragment?.let { fragmentTransaction.remove(it) }
                    searchFragment = null
                }
            }
        }

        // This check reads currentTag before it is reassigned below, so it inspects the screen
        // being left. Only a switch that leaves a screen other than detail or search pushes a
        // back-stack entry.
        when (fragment) {
            is DetailFragment -> detailFragment = fragment
            is SearchFragment -> searchFragment = fragment
            else -> {
                if (currentTag?.contains(DetailFragment.TAG) != true
                        && currentTag?.contains(SearchFragment.getClassName()) != true
                ) {
                    fragmentTransaction.addToBackStack(null)
                }
            }
        }

        // The outgoing fragment is hidden, not removed, so a tab keeps its instance and is shown
        // again by tag later.
        supportFragmentManager.findFragmentByTag(currentTag)?.let {
            fragmentTransaction.hide(it)
        }
        currentTag = fragmentTag
        // An existing fragment with this tag is re-shown and any passed fragment is then ignored.
        // Otherwise the passed fragment, or a new one chosen by tag, is added; unknown tags fall
        // back to HomeFragment.
        val targetFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        fragmentTransaction.let {
            if (targetFragment != null) {
                it.show(targetFragment)
            } else {
                it.add(R.id.container, fragment ?: when (fragmentTag) {
                    HomeFragment.TAG -> HomeFragment()
                    SearchFragment.getClassName() -> SearchFragment()
                    MovieFragment.TAG -> MovieFragment()
                    SeriesFragment.getClassName() -> SeriesFragment()
                    FavoriteFragment.TAG -> FavoriteFragment()
                    SettingFragment.TAG -> SettingFragment()
                    else -> HomeFragment()
                }, fragmentTag)
            }
        }.commit()
    }

    fun selectTab(tab: BottomNavigation.TabPosition) {
        bottom_navigation.setSelectedTabViewByPosition(tab)
    }

    /**
     * Updates only the bookkeeping and makes no transaction, so the caller must ensure that the
     * fragment with this tag is the one on screen.
     */
    fun setCurrentTag(tag: String) {
        currentTag = tag
    }

    /**
     * Returns to search if a detail screen was opened from it. Otherwise it shows the fragment for
     * the bottom bar's selected tab, and any other position leaves the screen as it is.
     */
    fun navigateToCurrentTab() {
        // Nếu đang trở về SearchFragment, ưu tiên quay lại nó
        if (returningToSearch) {
            returningToSearch = false
            showFragment(SearchFragment.getClassName())
            return
        }
        
        when (bottom_navigation.getCurrentTabSelectedPosition()) {
            BottomNavigation.TabPosition.HOME_TAB -> showFragment(HomeFragment.TAG)
            BottomNavigation.TabPosition.MOVIES_TAB -> showFragment(MovieFragment.TAG)
            BottomNavigation.TabPosition.SERIES_TAB -> showFragment(SeriesFragment.getClassName())
            BottomNavigation.TabPosition.FAVORITE_TAB -> showFragment(FavoriteFragment.TAG)
            BottomNavigation.TabPosition.SETTING_TAB -> showFragment(SettingFragment.TAG)
            else -> return
        }
    }

    /**
     * The dialog is built once and reused, so repeated errors show the same instance instead of
     * stacking new dialogs.
     */
    fun showErrorDialog() {
        if (errorDialog == null) {
            errorDialog = Dialog(this)
            errorDialog?.setContentView(R.layout.dialog_notice)
            errorDialog?.findViewById<TextView>(R.id.description)?.text = getString(R.string.error_message)
            errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.ok)
            errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener {
                errorDialog?.dismiss()
            }
        }

        errorDialog?.show()
    }

    /**
     * Only the adType values "admob" and "fan" set anything up; any other value leaves ads off.
     * Each branch scans units twice: code "AD03" becomes a banner added to ll_main_ads, and "AD01"
     * becomes an interstitial loaded in the background.
     */
    fun setupAds(response: AdSettingResponse) {
        when (response.adType) {
            "admob" -> {

                response.admobAppId?.let {
                    MobileAds.initialize(this, it)
                }

                // The labelled run lets a hidden banner unit end only the banner scan through
                // return@banners, while return@forEach just moves on to the next unit.
                run banners@{
                    response.units?.forEach {
                        if (it.code == "AD03") {
                            if (it.visible != true) {
                                return@banners
                            }
                            it.adId?.let { unitId ->
                                val adView = AdView(this)
                                adView.adSize = AdSize.BANNER
                                adView.adUnitId = unitId
                                ll_main_ads.addView(adView)
                                val adRequest = AdRequest.Builder().build()
                                adView.loadAd(adRequest)
                            }
                            return@forEach
                        }
                    }
                }

                response.units?.forEach {
                    if (it.code == "AD01") {
                        if (it.visible != true) {
                            // A plain return exits setupAds itself, so a hidden interstitial unit
                            // ends the whole setup call at this point.
                            return
                        }
                        it.adId?.let { unitId ->
                            admobInterstitial = InterstitialAd(this)
                            admobInterstitial?.adUnitId = unitId
                            admobInterstitial?.adListener = AdMobInterstitialListener(this)
                            val adRequest = AdRequest.Builder().build()
                            admobInterstitial?.loadAd(adRequest)
                        }
                        return@forEach
                    }
                }
            }

            "fan" -> {

                // Same two scans as the AdMob branch, using com.facebook.ads views; no SDK
                // initialisation call is made in this branch.
                run banners@{
                    response.units?.forEach {
                        if (it.code == "AD03") {
                            if (it.visible != true) {
                                return@banners
                            }
                            it.adId?.let { unitId ->
                                val adView = com.facebook.ads.AdView(
                                    this,
                                    unitId,
                                    com.facebook.ads.AdSize.BANNER_HEIGHT_50
                                )
                                ll_main_ads.addView(adView)
                                adView.loadAd()
                            }
                            return@forEach
                        }
                    }
                }

                response.units?.forEach {
                    if (it.code == "AD01") {
                        if (it.visible != true) {
                            return
                        }
                        it.adId?.let { unitId ->
                            fanInterstitial = com.facebook.ads.InterstitialAd(this, unitId)
                            fanInterstitial?.setAdListener(FanInterstitialListener(this))
                            fanInterstitial?.loadAd()
                        }
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the layout space of the bottom bar and the ad strip.
     */
    fun setNavigationHidden(hidden: Boolean) {
        bottom_navigation.visibility = if (hidden) View.GONE else View.VISIBLE
        ll_main_ads.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * A lastStartTime of -1 disables the dialog. When the interval has not yet passed, the value
     * is set to -1, so later resumes return at once while it stays -1. Example: with an interval
     * of 3 days and a last start 1 day ago, the difference is below the interval and lastStartTime
     * becomes -1.
     */
    private fun showRateAppDialog() {
        "showRateAppDialog ${viewModel.lastStartTime}"
        if (viewModel.lastStartTime == -1L) {
            return
        }

        // Not enough time has passed since the last start: disable the dialog
        if (System.currentTimeMillis() - viewModel.lastStartTime < viewModel.defaultIntervalMillis) {
            viewModel.lastStartTime = -1L
            return
        }

        // Showing a dialog on a destroyed activity fails because its window token is gone.
        if (isDestroyed) return

        if (!viewModel.isUserEligible()) return

        // Marked as shown before display, so it counts even if the user dismisses the dialog
        // without tapping the button.
        viewModel.setRateAppShown(true)

        val rateDialog = Dialog(this)
        rateDialog.setContentView(R.layout.dialog_notice)
        rateDialog.findViewById<TextView>(R.id.description).text = getString(R.string.rate_app_desc)
        rateDialog.findViewById<TextView>(R.id.ok_button).text = getString(R.string.rate_app_button)
        rateDialog.findViewById<TextView>(R.id.ok_button).setOnClickListener {
            rateDialog.dismiss()
            val marketUri = Uri.parse("market://details?id=$packageName")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            // The store's market: scheme is tried first. If no activity handles it, the same
            // details page opens over https instead.
            try {
                startActivity(marketIntent)
            } catch (e: ActivityNotFoundException) {
                val webUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                val webIntent = Intent(Intent.ACTION_VIEW, webUri)
                startActivity(webIntent)
            }
        }
        rateDialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs the rate-app check on every resume, so returning to the app evaluates it again.
        runOnUiThread {
            showRateAppDialog()
        }
    }
}
