/*
 * Shows one movie's details, suggestions and seasons, and lets the user pick a language and then a
 * server before the stream is handed to an external player app. onActivityCreated builds the
 * reusable dialogs and adapters, attaches observers for the detail and ad view models, and then
 * requests the movie whose id arrived in the arguments. Each observer is given this fragment, so
 * the data it receives can reach the public methods below. Watching runs from updateServers
 * through the language dialog and then the server dialog to playInNungPlayer. The destroyed flag
 * is set in onDestroyView and cleared in onViewCreated, and late native-ad callbacks check it.
 */
package com.dalrivik.mainapp.fragments.detail

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.base.api.models.responses.DetailResponse
import com.dalrivik.base.api.models.responses.Server
import com.dalrivik.mainapp.activity.MainActivity
import kotlin.LazyThreadSafetyMode
import unnamed.ActionClickListener
import unnamed.AdSettingObserver
import unnamed.AnnouncesObserver
import unnamed.CloseDialogListener
import unnamed.DetailResponseObserver
import unnamed.DetailSeasonObserver
import androidx.lifecycle.Observer
import unnamed.FavoriteStateObserver
import unnamed.LanguageAdapter
import unnamed.MainViewModel
import unnamed.MovieDetailViewModel
import unnamed.MovieSeasonAdapter
import unnamed.SeasonSpinnerAdapter
import unnamed.SeasonSpinnerListener
import unnamed.ServerAdapter
import unnamed.ServerComparator
import unnamed.SuggestAdapter
import unnamed.SuggestionsObserver
import unnamed.ViewModelResolver

class DetailFragment : Fragment() {

    var mainActivity: MainActivity? = null
    var serverDialog: Dialog? = null
    var languageDialog: Dialog? = null
    var suggestAdapter: SuggestAdapter? = null
    var serverAdapter: ServerAdapter? = null
    var languageAdapter: LanguageAdapter? = null
    var seasonSpinnerAdapter: SeasonSpinnerAdapter? = null
    var seasonListAdapter: MovieSeasonAdapter? = null
    var movieType: String? = null
    /**
     * True between onDestroyView and the next onViewCreated. The native ad callback checks it so
     * it does not touch a view that is gone.
     */
    var destroyed = false
    /**
     * These listener objects are created once with the fragment and handed to the adapters in
     * onActivityCreated.
     */
    val serverClickListener = ServerClickListener()
    val languageClickListener = LanguageClickListener()
    val suggestClickListener = SuggestClickListener()
    val seasonClickListener = SeasonClickListener()
    /**
     * Holds the AdMob interstitial from loadAdmobInterstitial. showInterstitialAd tries it before
     * fanInterstitial.
     */
    var admobInterstitial: InterstitialAd? = null
    var fanInterstitial: com.facebook.ads.InterstitialAd? = null
    var selectedLanguage: String? = null
    private val scope = ViewModelResolver.lifecycleScope(this)
    /**
     * NONE skips lazy's locking. Both view models are first touched on the main thread in
     * onActivityCreated.
     */
    val detailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getViewModel(scope, this, MovieDetailViewModel::class, null, null)
    }
    /**
     * Besides ad settings, this view model carries lastStartTime, lastShownTime and
     * timeControlMillis, which the player launch and the interstitial cap read and write.
     */
    val adViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getSharedViewModel(this, MainViewModel::class, null, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the host activity to be MainActivity, and it throws otherwise.
        mainActivity = activity as MainActivity
        mainActivity?.setNavigationHidden(false)
        val rootView = requireView()
        // The null checks keep one pair of dialogs per fragment instance. When the view is
        // recreated, the existing dialogs and their adapters are reused rather than built again.
        if (languageDialog == null) {
            languageDialog = Dialog(requireContext())
            // Both dialogs use the same layout; only the title, adapter, background and
            // close-listener index differ.
            languageDialog?.setContentView(R.layout.dialog_choose_server)
            languageDialog?.findViewById<TextView>(R.id.tv_title_dialog)?.text = context?.getString(R.string.choose_language)
            languageAdapter = LanguageAdapter(requireContext())
            languageAdapter?.listener = languageClickListener
            languageDialog?.findViewById<RecyclerView>(R.id.rcv_data_dialog)?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            languageDialog?.findViewById<RecyclerView>(R.id.rcv_data_dialog)?.adapter = languageAdapter
            languageDialog?.findViewById<ImageView>(R.id.btn_close)?.setOnClickListener(
                CloseDialogListener(0, this)
            )

        }
        if (serverDialog == null) {
            serverDialog = Dialog(requireContext())
            serverDialog?.setContentView(R.layout.dialog_choose_server)

            // Only the server dialog gets a transparent window background. window!! relies on the
            // freshly built Dialog already having a window.
            serverDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            serverDialog?.findViewById<TextView>(R.id.tv_title_dialog)?.text = context?.getString(R.string.choose_server)
            serverAdapter = ServerAdapter(requireContext())
            serverAdapter?.listener = serverClickListener
            serverDialog?.findViewById<RecyclerView>(R.id.rcv_data_dialog)?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            serverDialog?.findViewById<RecyclerView>(R.id.rcv_data_dialog)?.adapter = serverAdapter
            serverDialog?.findViewById<ImageView>(R.id.btn_close)?.setOnClickListener(
                CloseDialogListener(1, this)
            )
        }
        val rcvSuggestions = rootView.findViewById<RecyclerView>(R.id.rcv_movies_suggest).apply {
            layoutManager = LinearLayoutManager(this@DetailFragment.context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
        }
        // context!! throws if the fragment is not attached; by onActivityCreated it is attached.
        suggestAdapter = SuggestAdapter(context!!).apply {
            listener = suggestClickListener
        }
        rcvSuggestions.adapter = suggestAdapter
        // The back, watch and favorite buttons share ActionClickListener and are told apart by the
        // indexes 0, 1 and 2.
        rootView.findViewById<ImageView>(R.id.btn_back).setOnClickListener(ActionClickListener(0, this))
        rootView.findViewById<Button>(R.id.btn_watch).setOnClickListener(ActionClickListener(1, this))
        seasonSpinnerAdapter = SeasonSpinnerAdapter(context!!)
        rootView.findViewById<Spinner>(R.id.spinner_season).apply {
            adapter = seasonSpinnerAdapter
            onItemSelectedListener = SeasonSpinnerListener(this@DetailFragment)
        }
        rootView.findViewById<RecyclerView>(R.id.rcv_season).apply {
            layoutManager = LinearLayoutManager(this@DetailFragment.context, LinearLayoutManager.HORIZONTAL, false)
            seasonListAdapter = MovieSeasonAdapter(requireContext()).apply {
                listener = seasonClickListener
            }
            adapter = seasonListAdapter
        }
        rootView.findViewById<ImageView>(R.id.btn_favorite).setOnClickListener(ActionClickListener(2, this))
        // The observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // added again when onActivityCreated runs for a new view. The movie and episode streams
        // share DetailResponseObserver, distinguished by 0 and 1.
        detailViewModel.getMovieDetail().observe(viewLifecycleOwner, DetailResponseObserver(0, this))
        detailViewModel.getEpisodeDetail().observe(viewLifecycleOwner, DetailResponseObserver(1, this))
        detailViewModel.getSuggestions().observe(viewLifecycleOwner, SuggestionsObserver(this))
        detailViewModel.getSeason().observe(viewLifecycleOwner, DetailSeasonObserver(this))
        detailViewModel.getAnnounces().observe(viewLifecycleOwner, AnnouncesObserver(this))
        // Every error emission, whatever its value, only opens the activity's error dialog.
        detailViewModel.getErrors().observe(viewLifecycleOwner, Observer { mainActivity?.showErrorDialog() })
        detailViewModel.getFavoriteState().observe(viewLifecycleOwner, FavoriteStateObserver<Boolean>(this))
        adViewModel.adSettingLiveData.observe(viewLifecycleOwner, AdSettingObserver(this))
        // This runs only when arguments exist, and Bundle.getInt returns 0 if the key is absent.
        // Suggestions ask for page 1 with 20 items, the same values SuggestClickListener uses.
        arguments?.getInt("idMovie")?.let {
            detailViewModel.loadMovieDetail(it)
            detailViewModel.loadSuggestions(it, 1, 20)
            detailViewModel.loadPublicAnnounces()
        }
    }

    /**
     * Drops servers without a URL, orders the rest and groups them by language. The three
     * sortedWith calls are stable, so the last comparator sets the main order and the earlier ones
     * only break ties. A null response leaves both servers and languages null, so neither dialog
     * opens.
     */
    fun updateServers(response: DetailResponse?) {
        val servers = response?.let {
            it.servers?.filter { server -> !server.url.isNullOrEmpty() }?.sortedWith(
                ServerComparator(0)
            )?.sortedWith(
                ServerComparator(1)
            )?.sortedWith(
                ServerComparator(2)
            )?.toMutableList() ?: mutableListOf()
        }
        // several languages: let the user pick one first, otherwise list the servers directly
        val languages = servers?.groupByTo(LinkedHashMap()) { it.language }
        // Servers in two languages give a two-entry map, so the language dialog opens. With one
        // language, or a null map (counted as size 1), control falls to the server dialog. The
        // LinkedHashMap keeps languages in the order their first server appears after sorting.
        if (languageDialog != null && (languages?.size ?: 1) > 1) {
            if (languages != null) {
                languageAdapter?.apply {
                    this.languages = languages
                    notifyDataSetChanged()
                }
            }
            languageDialog?.show()
        } else if (serverDialog != null && !servers.isNullOrEmpty()) {
            serverAdapter?.apply {
                this.servers = servers
                notifyDataSetChanged()
            }
            serverDialog?.show()
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the player package is missing. The catch
     * turns that into the install prompt, and installed stays false so nothing is launched.
     */
    fun playInNungPlayer(server: Server) {
        var installed = true
        try {
            mainActivity?.packageManager?.getPackageInfo("com.nungplayer", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            installed = false
            showInstallPlayerDialog()
        }
        if (installed) {
            // If the package has no launch intent, or mainActivity is null, the whole chain is
            // null and the elvis branch shows the install prompt instead.
            mainActivity?.packageManager?.getLaunchIntentForPackage("com.nungplayer")?.let {
                // The launch time is stored in the ad view model before control leaves the app.
                adViewModel.lastStartTime = System.currentTimeMillis()
                with(it) {
                    // keep the player out of the recent apps list
                    flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    putExtra("video_url_key", server.url)
                    // Any type other than "iframe", including null, is sent as direct along with
                    // its download URL.
                    if (server.type != "iframe") {
                        putExtra("video_type_key", "direct")
                        putExtra("video_download_url_key", server.downloadUrl)
                    } else {
                        putExtra("video_type_key", "iframe")
                    }
                }
                startActivity(it)
            } ?: showInstallPlayerDialog()
        }
    }

    /**
     * Shows at most one interstitial, and only when the player package is installed and at least
     * timeControlMillis have passed since lastShownTime. For example, with a 60000 ms cap and the
     * last ad shown at t=100000, a call at t=145000 shows nothing and a call at t=160000 shows an
     * ad. AdMob is tried first and FAN only if AdMob has nothing loaded; lastShownTime changes
     * only when an ad is actually shown.
     */
    fun showInterstitialAd() {
        var installed = true
        try {
            mainActivity?.packageManager?.getPackageInfo("com.nungplayer", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            installed = false
        }
        if (installed) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - adViewModel.lastShownTime >= adViewModel.timeControlMillis)  {
                if (admobInterstitial?.isLoaded == true) {
                    adViewModel.lastShownTime = currentTimeMillis
                    admobInterstitial?.show()
                } else if (fanInterstitial?.isAdLoaded == true) {
                    adViewModel.lastShownTime = currentTimeMillis
                    fanInterstitial?.show()
                }
            }
        }
    }

    /**
     * On yes, the dialog reports server.id through the view model when the id is non-null, and the
     * toast appears in either case. On no, it only dismisses.
     */
    fun showReportDialog(server: Server) {
        Dialog(requireContext()).apply {
            setContentView(R.layout.dialog_confirm)
            findViewById<TextView>(R.id.description).text = getString(R.string.report_desc)
            findViewById<TextView>(R.id.btn_yes).setOnClickListener { v: View? ->
                dismiss()
                server.id?.let {
                    detailViewModel.reportError(it)
                }
                Toast.makeText(this@DetailFragment.context, getString(R.string.report_notice), Toast.LENGTH_LONG).show()
            }
            findViewById<TextView>(R.id.btn_no).setOnClickListener { v: View? -> dismiss() }
            show()
        }
    }

    /**
     * Adds a large AdMob banner to the middle container for each visible AD05 entry and to the
     * movie-type container for each visible AD06 entry. Several matching entries add several
     * banners, and other codes are ignored.
     */
    fun loadAdmobBanners(list: List<AdData>) {
        for (data in list) {
            when (data.code) {
                "AD05" -> {
                    // An entry whose visible flag is not true is skipped; later entries are still
                    // processed. The same applies in the FAN loader.
                    if (data.visible != true) continue
                    data.adId?.let { adId ->
                        val banner = AdView(context).apply {
                            adSize = AdSize.LARGE_BANNER
                            adUnitId = adId
                        }
                        // requireView throws if this runs after the view has been destroyed.
                        requireView().findViewById<LinearLayout>(R.id.ll_detail_mid_banner_admob).addView(banner)
                        banner.loadAd(AdRequest.Builder().build())
                    }
                }
                "AD06" -> {
                    if (data.visible != true) continue
                    data.adId?.let { adId ->
                        val banner = AdView(context).apply {
                            adSize = AdSize.LARGE_BANNER
                            adUnitId = adId
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_banner_type_movie_admob).addView(banner)
                        banner.loadAd(AdRequest.Builder().build())
                    }
                }
            }
        }
    }

    /**
     * Each visible AD02 entry with an id replaces admobInterstitial and starts loading it, so the
     * last one wins. An AD02 entry that is not visible returns from the whole method, unlike the
     * banner loaders' continue, so later entries are not examined.
     */
    fun loadAdmobInterstitial(list: List<AdData>) {
        for (data in list) {
            if (data.code == "AD02") {
                if (data.visible != true) return
                data.adId?.let { adId ->
                    admobInterstitial = InterstitialAd(context).apply {
                        adUnitId = adId
                        adListener = object : AdListener()  {
                            override fun onAdLoaded() {}

                            override fun onAdClosed() {
                                // prepare the next ad once this one is closed
                                admobInterstitial?.loadAd(AdRequest.Builder().build())
                            }
                        }
                        loadAd(AdRequest.Builder().build())
                    }
                }
            }
        }
    }

    /**
     * For FAN, AD05 becomes a banner of height 90 in the middle container, and AD06 becomes a
     * native ad that is rendered into fan_native_ads only once it has loaded.
     */
    fun loadFanAds(list: List<AdData>) {
        for (data in list) {
            when (data.code) {
                "AD05" -> {
                    if (data.visible != true) continue
                    data.adId?.let { adId ->
                        com.facebook.ads.AdView(context, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_90).apply {
                            requireView().findViewById<LinearLayout>(R.id.ll_detail_mid_banner_fan).addView(this)
                            loadAd()
                        }
                    }
                }

                "AD06" -> {
                    if (data.visible != true) continue
                    data.adId?.let { adId ->
                        NativeAd(context, adId).apply {
                            setAdListener(object : NativeAdListener {
                                override fun onMediaDownloaded(ad: Ad?) {}
                                override fun onLoggingImpression(ad: Ad?) {}

                                override fun onAdLoaded(ad: Ad?) {
                                    // The load can finish after the user has left. It is ignored
                                    // when the fragment is detached, its view is destroyed, or the
                                    // loaded ad is not this NativeAd instance.
                                    if (isDetached || destroyed || this@apply != ad) return
                                    // Clears any earlier registration before the views are
                                    // registered again below.
                                    unregisterView()
                                    val nativeAdLayout = requireView().findViewById<NativeAdLayout>(R.id.fan_native_ads)
                                    // The layout is inflated with attachToRoot false and added by
                                    // hand, so the cast to LinearLayout applies to the inflated
                                    // root.
                                    val initView: View = LayoutInflater.from(this@DetailFragment.context).inflate(R.layout.native_ads_layout,
                                        nativeAdLayout, false) as LinearLayout
                                    nativeAdLayout.addView(initView)
                                    // The options view goes at index 0 of the choices container
                                    // after its old children are removed, so repeated loads do not
                                    // stack options views.
                                    AdOptionsView(this@DetailFragment.context, this@apply, nativeAdLayout).apply {
                                        initView.findViewById<LinearLayout>(R.id.ad_choices_container).let {
                                            it.removeAllViews()
                                            it.addView(this, 0)
                                        }

                                        // Null texts become empty strings.
                                        initView.findViewById<TextView>(R.id.native_ad_title).text = advertiserName ?: ""
                                        initView.findViewById<TextView>(R.id.native_ad_body).text = adBodyText ?: ""
                                        initView.findViewById<TextView>(R.id.native_ad_social_context).text = adSocialContext ?: ""

                                        initView.findViewById<Button>(R.id.native_ad_call_to_action).apply {
                                            // The call-to-action button is hidden when the ad has
                                            // none.
                                            visibility = if (hasCallToAction()) View.VISIBLE else View.GONE
                                            text = adCallToAction ?: ""
                                        }

                                        initView.findViewById<TextView>(R.id.native_ad_sponsored_label).let {
                                            it.text = sponsoredTranslation ?: ""
                                        }

                                        // Only the title and the call-to-action button are passed
                                        // as clickable views; the media and icon views are passed
                                        // separately.
                                        ArrayList<View>().apply {
                                            add(initView.findViewById<TextView>(R.id.native_ad_title))
                                            add(initView.findViewById<Button>(R.id.native_ad_call_to_action))
                                        }.also {
                                            registerViewForInteraction(
                                                initView, initView.findViewById<MediaView>(R.id.native_ad_media),
                                                initView.findViewById<AdIconView>(R.id.native_ad_icon), it
                                            )
                                        }
                                    }
                                }

                                override fun onError(ad: Ad?, adError: AdError?) {
                                    "SearchAdapter - onError ${adError?.errorMessage} - ${adError?.errorCode}"
                                }

                                override fun onAdClicked(ad: Ad?) {}
                            })
                            loadAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same pattern as loadAdmobInterstitial. The last visible AD02 entry with an id
     * wins, a hidden AD02 entry ends the method, and dismissal reloads the ad for the next
     * showInterstitialAd.
     */
    fun loadFanInterstitial(list: List<AdData>) {
        for (data in list) {
            if (data.code == "AD02") {
                if (data.visible != true) return
                data.adId?.let {
                    fanInterstitial = com.facebook.ads.InterstitialAd(context, it).apply {
                        setAdListener(object : InterstitialAdListener {
                            override fun onLoggingImpression(ad: Ad?) {}
                            override fun onInterstitialDisplayed(ad: Ad?) {}
                            override fun onAdLoaded(ad: Ad?) {}
                            override fun onAdClicked(ad: Ad?) {}
                            override fun onError(ad: Ad?, adError: AdError?) {}

                            override fun onInterstitialDismissed(ad: Ad?) {
                                // prepare the next ad once this one is closed
                                fanInterstitial?.loadAd()
                            }
                        })
                        loadAd()
                    }
                }
            }
        }
    }

    /**
     * Offers to install the player. The store's market URI is tried first, and when no app handles
     * it, the ActivityNotFoundException leads to the web URL instead.
     */
    fun showInstallPlayerDialog() {
        val dialog = Dialog(requireContext()).apply {
            setContentView(R.layout.dialog_notice)
            findViewById<TextView>(R.id.description).text =
                getString(R.string.request_install_nung_player_decs)
            findViewById<TextView>(R.id.ok_button).text =
                getString(R.string.install_button)
            findViewById<TextView>(R.id.ok_button).setOnClickListener {
                dismiss()
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.nungplayer")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // no store app, fall back to the web page
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.nungplayer")
                        )
                    )
                }
            }
        }
        dialog.show()
    }

    /**
     * Only inflates the layout; all wiring happens in onActivityCreated, once the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detail, container, false)
    }

    /**
     * Cancels the dialogs so they are not left showing without a view. The fields stay assigned,
     * and the dialogs are reused by a later view. Setting destroyed makes pending native-ad
     * callbacks return early.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        languageDialog?.cancel()
        serverDialog?.cancel()
        destroyed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the flag when a new view is created for this same fragment instance.
        destroyed = false
    }

    inner class ServerClickListener : ServerAdapter.ServerListener {
        override fun onServerReport(server: Server) = showReportDialog(server)

        /**
         * The dialog closes first. The server is then read from serverAdapter.servers by position,
         * and a null entry or empty URL ends the tap there.
         */
        override fun onServerClick(clicked: Server, position: Int) {
            serverDialog?.cancel()
            // The position is the clicked row's index into serverAdapter.servers.
            val server = serverAdapter?.servers?.get(position)
            if (server == null || server.url.isNullOrEmpty()) {
                return
            }
            playInNungPlayer(server)
        }
    }

    inner class LanguageClickListener : LanguageAdapter.Listener {
        /**
         * The tag must be the String key of a language in languageAdapter.languages, or the cast
         * throws. A known, non-empty language replaces the server list and opens the server
         * dialog. An unknown or empty one only closes the language dialog.
         */
        override fun onClick(btn: View) {
            languageDialog?.cancel()
            val language = btn.tag as String
            val servers = languageAdapter?.languages?.get(language)
            if (servers?.isEmpty() == false) {
                selectedLanguage = language
                serverAdapter?.apply {
                    this.servers = servers.toMutableList()
                    notifyDataSetChanged()
                }
                serverDialog?.show()
            }
        }
    }

    inner class SuggestClickListener : SuggestAdapter.Listener {
        override fun onClick(btn: View) {
            // The tag must hold the Int movie id. Detail and suggestions (page 1, 20 items) reload
            // in place for the new movie, while public announces are not requested again.
            val movieId = btn.tag as Int
            detailViewModel.loadMovieDetail(movieId)
            detailViewModel.loadSuggestions(movieId, 1, 20)
        }
    }

    inner class SeasonClickListener : MovieSeasonAdapter.Listener {
        override fun onClick(btn: View) {
            // The tag's Int is passed straight to loadEpisodeDetail. Its result arrives through
            // the getEpisodeDetail observer registered in onActivityCreated.
            detailViewModel.loadEpisodeDetail(btn.tag as Int)
        }
    }

    companion object {
        val TAG: String = DetailFragment::class.java.name

        /**
         * The timestamp makes each tag distinct, so opening the same movie twice gives different
         * tags. getTag returns only the class name.
         */
        fun createTag(movieId: Int): String {
            return "$TAG $movieId ${System.currentTimeMillis()}"
        }

        fun getTag(): String {
            return TAG
        }

        /**
         * The id is stored under "idMovie", the key onActivityCreated reads.
         */
        fun newInstance(movieId: Int): DetailFragment {
            return DetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("idMovie", movieId)
                }
            }
        }
    }
}
