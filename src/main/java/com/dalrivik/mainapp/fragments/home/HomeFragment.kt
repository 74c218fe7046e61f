/*
 * Builds the home screen: a pager of auto-scrolling banners, a vertical list of categories and
 * three horizontal movie rows, each filled from a HomeViewModel LiveData stream. onActivityCreated
 * wires every list to its adapter and scroll listener, registers the observers in initViewModel
 * and then asks the view model for the first pages through refreshAllData; swipe-to-refresh
 * repeats that request. Observers push results into the adapters, so the adapters must exist
 * before any data arrives. A Handler re-posts a runnable every three seconds to advance the banner
 * pager until onDestroyView removes it. Taps in any list open a DetailFragment through the hosting
 * MainActivity.
 */
package com.dalrivik.mainapp.fragments.home

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.base.api.models.responses.BannerResponse
import com.dalrivik.base.api.models.responses.Categories
import com.dalrivik.base.api.models.responses.CategoriesReponse
import com.dalrivik.base.api.models.responses.LatestMovie
import com.dalrivik.base.api.models.responses.Movie
import com.dalrivik.base.ui.BottomNavigation
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import kotlinx.android.synthetic.main.fragment_home.*
import unnamed.HomeRowScrollListener
import unnamed.BannerObserver
import unnamed.BannerPageTransformer
import unnamed.BannerPagerAdapter
import unnamed.CategoryAdapter
import unnamed.LatestMoviesScrollListener
import unnamed.LatestSeriesScrollListener
import unnamed.MainViewModel
import unnamed.MovieAdapter
import unnamed.HomeViewModel
import unnamed.SearchClickListener
import unnamed.TopMoviesScrollListener
import unnamed.ViewModelResolver

/**
 * Acts as the click listener of the category list itself, while each horizontal row gets its own
 * listener object; all of them open the detail screen for the tapped movie id.
 */
class HomeFragment : Fragment(), MovieAdapter.MovieClickListener {

    /**
     * Created once with the fragment and reused by every pager adapter, since showBanners assigns
     * it each time it builds one.
     */
    private val bannerListener = BannerSelectHandler(this)

    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Null means the current view's pager is not set up yet; showBanners creates it on the first
     * non-empty list and onDestroyView clears it again.
     */
    private var bannerAdapter: BannerPagerAdapter? = null
    var topMoviesAdapter: MovieAdapter? = null
    private var latestMoviesAdapter: MovieAdapter? = null
    private var latestSeriesAdapter: MovieAdapter? = null
    var latestMoviesPage = 0
    var latestSeriesPage = 0
    var topMoviesPage = 0
    var topMoviesTotalPages = 0
    var categoryPage: Int = 0
    var bannerCount: Int = 0
    var bannerPage: Int = 0
    /**
     * Cached host, set in onActivityCreated; until then every activity?. call in the click
     * handlers and the banner runnable does nothing.
     */
    private var activity: MainActivity? = null
    val mainActivity: MainActivity?
        get() = activity

    private val topMoviesClickListener = object : MovieAdapter.MovieClickListener {
        override fun onMovieClick(movieId: Int, position: Int) {
            // Only the movie id picks the detail screen; the position is ignored in all click
            // handlers.
            activity?.showFragment(DetailFragment.createTag(movieId), DetailFragment.newInstance(movieId))
        }
    }

    private val latestMoviesClickListener = object : MovieAdapter.MovieClickListener {
        override fun onMovieClick(movieId: Int, position: Int) {
            activity?.showFragment(DetailFragment.createTag(movieId), DetailFragment.newInstance(movieId))
        }
    }

    private val latestSeriesClickListener = object : MovieAdapter.MovieClickListener {
        override fun onMovieClick(movieId: Int, position: Int) {
            activity?.showFragment(DetailFragment.createTag(movieId), DetailFragment.newInstance(movieId))
        }
    }

    // the scope is taken when the fragment is constructed, the view model is resolved on first use
    private val homeViewModelLazy: Lazy<HomeViewModel> = ViewModelResolver.lifecycleScope(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { ViewModelResolver.getViewModel(scope, this@HomeFragment, HomeViewModel::class, null, null) }
    }
    /**
     * Resolved through getSharedViewModel rather than the fragment's own scope; with
     * LazyThreadSafetyMode.NONE the first access must not race across threads, which holds because
     * it is first read on the main thread in onActivityCreated.
     */
    val bannerViewModelLazy: Lazy<MainViewModel> = lazy(LazyThreadSafetyMode.NONE) { ViewModelResolver.getSharedViewModel(this, MainViewModel::class, null, null) }

    val homeViewModel: HomeViewModel
        get() = homeViewModelLazy.value

    companion object {
        /**
         * Fully qualified class name, handed to MainActivity.setCurrentTag whenever this screen
         * becomes visible again.
         */
        val TAG = HomeFragment::class.java.name

        fun getTag() : String{
            return TAG
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is not a MainActivity, so this fragment can only run inside
        // that activity.
        this.activity = getActivity() as MainActivity
        activity?.setNavigationHidden(false)
        title_home!!.text = resources.getString(R.string.home)

        btn_search!!.setOnClickListener(SearchClickListener(this))

        rcv_category!!.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        rcv_category!!.isNestedScrollingEnabled = false
        categoryAdapter = CategoryAdapter(context!!)
        rcv_category!!.adapter = categoryAdapter
        // Category items reuse this fragment's onMovieClick, so a tap on a movie inside any
        // category opens its detail screen.
        categoryAdapter!!.onMovieClickListener = this

        refresh_data!!.setOnRefreshListener(RefreshListener(this))



        // Each horizontal row gets the same setup: a horizontal layout manager, its own
        // MovieAdapter and click listener, and a scroll listener built with this fragment.
        rcv_latest_movies!!.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        rcv_latest_movies!!.isNestedScrollingEnabled = false
        latestMoviesAdapter = MovieAdapter(context!!)
        latestMoviesAdapter!!.listener = latestMoviesClickListener
        rcv_latest_movies!!.adapter = latestMoviesAdapter
        rcv_latest_movies!!.addOnScrollListener(LatestMoviesScrollListener(this))

        //latest series movies
        rcv_latest_seri_movies!!.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        rcv_latest_seri_movies!!.isNestedScrollingEnabled = false
        latestSeriesAdapter = MovieAdapter(context!!)
        latestSeriesAdapter!!.listener = latestSeriesClickListener
        rcv_latest_seri_movies!!.adapter = latestSeriesAdapter
        rcv_latest_seri_movies!!.addOnScrollListener(LatestSeriesScrollListener(this))

        //top movies
        rcv_top_movies!!.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        rcv_top_movies!!.isNestedScrollingEnabled = false
        topMoviesAdapter = MovieAdapter(context!!)
        topMoviesAdapter!!.listener = topMoviesClickListener
        rcv_top_movies!!.adapter = topMoviesAdapter
        rcv_top_movies!!.addOnScrollListener(TopMoviesScrollListener(this))

        // Using viewLifecycleOwner ties the subscription to the current view, so a destroyed view
        // stops receiving callbacks; every observer in initViewModel uses the same owner.
        bannerViewModelLazy.value.adSettingLiveData.observe(viewLifecycleOwner, BannerObserver(this))


        // Observers are registered only after all adapters exist, because the categories observer
        // dereferences categoryAdapter with !! and would throw on null; refreshAllData then starts
        // the first loads.
        initViewModel()
        //load data...
        refreshAllData()
    }

    private inner class RefreshObserver(homeFragment: HomeFragment) : Observer<String> {

        override fun onChanged(message: String?) {
            refresh_data?.setRefreshing(false)
        }
    }

    /**
     * Routes one LatestMovie stream to a row chosen by key: 0 fills the latest movies row, 1 the
     * latest series row, and any other key is ignored.
     */
    private inner class IndexedObserver internal constructor(private val key: Int, private val homeFragment: HomeFragment) : Observer<LatestMovie> {

        override fun onChanged(value: LatestMovie?) {
            when (key) {
                0 -> {
                    // A null value would throw here; only its movie list is used.
                    val items = value!!.movies.orEmpty()
                    latestMoviesAdapter?.MappingMovies(this.homeFragment, items)
                }
                1 -> {
                    val items = value!!.movies.orEmpty()
                    latestSeriesAdapter?.MappingMovies(this.homeFragment, items)
                }
            }
        }

    }

    /*
    * Show Banner
    * */
    private fun showBanners(banners: List<BannerResponse>) {
        // An empty list keeps the banners already shown and, on a fresh view, leaves the pager
        // unset and the auto-scroll unstarted.
        if (banners.size == 0)
            return
        // Pager setup runs only on the first non-empty banner list of each view, so the
        // transformer, margin and listener are not re-applied on every refresh.
        if (bannerAdapter == null) {
            bannerAdapter = BannerPagerAdapter(context!!)
            banner_slider!!.clipChildren = false
            banner_slider!!.pageMargin = 5
            banner_slider!!.offscreenPageLimit = 3
            banner_slider!!.setPageTransformer(false, BannerPageTransformer(context!!, banner_slider))
            banner_slider!!.adapter = bannerAdapter
            bannerAdapter!!.listener = bannerListener
            // The auto-scroll is started only when the adapter is created for the view; later
            // banner updates just swap the data and do not queue a second runnable.
            bannerHandler.postDelayed(bannerRunnable, 3000 /*delay*/)

        }
        // A new mutable copy of the list is handed to the adapter, then the whole pager is
        // redrawn.
        bannerAdapter!!.banners = banners.toMutableList()
        bannerAdapter!!.notifyDataSetChanged()
    }

    private fun initViewModel() {
        // A null banner list is skipped, leaving the pager as it was.
        homeViewModel.banners.observe(viewLifecycleOwner, object : Observer<List<BannerResponse>> {
            override fun onChanged(data: List<BannerResponse>?) {
                if (data != null) showBanners(data)
            }
        })

        homeViewModel.categories.observe(viewLifecycleOwner, object : Observer<CategoriesReponse> {
            // A null response or missing category data only stops the refresh spinner and keeps
            // the old list on screen.
            override fun onChanged(response: CategoriesReponse?) { val data = response?.dataCategories
                if (data == null) {
                    refresh_data!!.isRefreshing = false
                    return
                }

                // clearItems runs only when the adapter already holds items; then the filtered
                // list is set and the spinner is stopped.
                if (categoryAdapter!!.itemCount > 0) categoryAdapter!!.clearItems()
                categoryAdapter!!.setItems(this@HomeFragment, filterCategoriesWithMovies(data))
                refresh_data!!.isRefreshing = false
            }
        })

        homeViewModel.errors.observe(viewLifecycleOwner, unnamed.RefreshObserver(this))

        homeViewModel.latestSingles.observe(viewLifecycleOwner, IndexedObserver(0, this))
        homeViewModel.latestSeries.observe(viewLifecycleOwner, IndexedObserver(1, this))

        homeViewModel.topMovies.observe(viewLifecycleOwner, unnamed.TopMoviesObserver(this))

    }

    /*
    * Keeps only the categories that contain at least one movie
    * */
    fun filterCategoriesWithMovies(list: List<Categories>): List<Categories> {

        // Null and empty movie lists both count as size 0, and order is kept; for example,
        // categories holding null, 0 and 3 movies give a one-item result.
        val filterItems = ArrayList<Categories>()
        for (item in list) {
            val size = if (item.movies != null) item.movies.size else 0
            if (size > 0) {
                filterItems.add(item)
            }
        }
        return filterItems
    }

    private fun refreshAllData() {
        // Categories and banners are requested whole, while the three rows are emptied here before
        // page 1 of each is requested again.
        homeViewModel.loadCategories()

        homeViewModel.loadBanners(10)

        //for get latest movies lists
        latestMoviesAdapter?.clear()
        latestSeriesAdapter?.clear()
        topMoviesAdapter?.clear()

        // Each list starts at page 1 with a full page of items, as its scroll listener counts them.
        homeViewModel.loadTopMovies(1, HomeRowScrollListener.PAGE_SIZE)
        homeViewModel.loadLatestSingles(1, HomeRowScrollListener.PAGE_SIZE)
        homeViewModel.loadLatestSeries(1, HomeRowScrollListener.PAGE_SIZE)
    }

    private inner class TopMoviesObserver(homeFragment: HomeFragment) : Observer<List<Movie>> {
        override fun onChanged(items: List<Movie>?) {
            topMoviesAdapter?.MappingMovies(this@HomeFragment, items ?: emptyList())
        }
    }

    /*
    * Reloads all home data on swipe-to-refresh
    * */
    private inner class RefreshListener(homeFragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {

        /**
         * Runs on the swipe gesture; the spinner it shows is turned off later by the categories
         * observer.
         */
        override fun onRefresh() {
            refreshAllData()
        }
    }

    /**
     * Called for taps inside the category list.
     */
    override fun onMovieClick(movieId: Int, position: Int) {
        activity?.showFragment(DetailFragment.createTag(movieId), DetailFragment.newInstance(movieId))
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        //stop the banner auto-scroll once the view is gone
        bannerHandler.removeCallbacks(bannerRunnable)
        // the next view builds its own pager adapter and restarts the auto-scroll
        bannerAdapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only the change to visible acts: the host records this screen's tag, shows the bottom
        // navigation and selects the home tab, which another screen may have changed meanwhile.
        if (!isHidden) {
            //update the activity's current tag..
            activity?.setCurrentTag(HomeFragment.getTag())
            activity?.setNavigationHidden(false)
            activity?.selectTab(BottomNavigation.TabPosition.HOME_TAB)
        }
    }


    /**
     * Adds one AdMob large banner to ll_home_banner1 for each visible AD04 entry with a non-null
     * id; other codes are skipped. An AD04 entry whose visible flag is not true returns at once,
     * so entries after it are not processed. Each call adds new views without removing earlier
     * ones.
     */
    fun addAdMobBanners(ads: List<AdData>) {
        for (ad in ads) {

            when (ad.code) {
                "AD04" ->
                    if (ad.visible == true) {
                        var adView: AdView
                        val adId = ad.adId
                        if (adId != null) {
                            adView = AdView(getContext())
                            adView.adSize = AdSize.LARGE_BANNER
                            adView.adUnitId = adId

                            ll_home_banner1!!.addView(adView)
                            adView.loadAd(AdRequest.Builder().build())
                        }

                    } else {
                        return
                    }
            }
        }
    }

    /**
     * Same rules as addAdMobBanners, but each visible AD04 entry with an id adds a Facebook
     * Audience Network banner of the 90-high size.
     */
    fun addFacebookBanners(ads: List<AdData>) {
        for (ad in ads) {

            when (ad.code) {
                "AD04" ->
                    if (ad.visible == true) {
                        val fanAdView: com.facebook.ads.AdView
                        val adId = ad.adId
                        if (adId != null) {
                            fanAdView = com.facebook.ads.AdView(getContext(), adId, com.facebook.ads.AdSize.BANNER_HEIGHT_90)
                            ll_home_banner1!!.addView(fanAdView)
                            fanAdView.loadAd()
                        }

                    } else {
                        return
                    }
            }
        }
    }

    // drives the banner auto-scroll
    private val bannerHandler = Handler()

    //advances the banner every 3s, wrapping back to the first page after the last one
    private val bannerRunnable: Runnable by lazy { Runnable {
        // Wrap example: with 4 banners, item 3 goes back to 0 and item 1 moves to 2; with no
        // adapter the count is 0, the bound is -1 and the item is set to 0. If the activity
        // reference is null, nothing runs and the runnable is not re-posted.
        activity?.runOnUiThread {
            banner_slider!!.currentItem = if ((banner_slider!!.currentItem >= (banner_slider!!.adapter?.count ?: 0) - 1)) 0 else banner_slider!!.currentItem + 1
            // Re-posting from inside the runnable keeps a single chain of delayed calls going
            // until it is removed.
            bannerHandler.postDelayed(bannerRunnable, 3000)
        }
    } }

    /** The banner pager's listener: a tapped banner opens its movie through this screen. */
    class BannerSelectHandler(val homeFragment: HomeFragment) : BannerPagerAdapter.OnBannerClickListener

}
