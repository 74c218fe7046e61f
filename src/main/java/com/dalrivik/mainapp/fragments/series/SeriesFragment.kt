/*
 * Shows a paged three-column grid of series, fetched through SearchMoviesViewModel's searchSeries,
 * with the same single ad slot logic as the search screen. onActivityCreated wires the grid,
 * search button, swipe-to-refresh and observers, then requests page 1 at once. refresh restarts
 * from page 1, and loadNextPage asks for the page after currentPage while it is below totalPages.
 * The page counters live in the companion object, so one pair is shared by every instance, and
 * this file only reads them. applyAds and showAdIfNeeded put one full-width ad at position 3 while
 * few items are loaded.
 */
package com.dalrivik.mainapp.fragments.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.base.ui.BottomNavigation
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import unnamed.MainViewModel
import unnamed.MovieGridAdapter
import unnamed.SearchMoviesViewModel
import unnamed.SearchClickListener
import unnamed.SeriesErrorObserver
import unnamed.SeriesPageObserver
import unnamed.SeriesRefreshListener
import unnamed.SeriesScrollListener
import unnamed.SeriesAdUnitsObserver
import unnamed.ViewModelResolver
import kotlin.LazyThreadSafetyMode

class SeriesFragment : Fragment() {

    private val scope = ViewModelResolver.lifecycleScope(this)
    private val sharedViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getSharedViewModel(this, MainViewModel::class, null, null)
    }
    /**
     * A SearchMoviesViewModel despite the field name; series pages are requested through its
     * searchSeries call.
     */
    private val seriesViewModel: SearchMoviesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getViewModel(scope, this, SearchMoviesViewModel::class, null, null)
    }
    /**
     * Opens the detail screen for the tapped id through MainActivity; it is attached to the
     * adapter right after the adapter is created.
     */
    private val itemActionListener = object : MovieGridAdapter.OnItemActionListener {
        override fun onItemAction(
            movieId: Int,
            movieRelease: Int,
        ) {
            mainActivity?.showFragment(DetailFragment.createTag(movieId), DetailFragment.newInstance(movieId))
        }
    }

    var adapter: MovieGridAdapter? = null
    private var mainActivity: MainActivity? = null
    /**
     * Set to true by loadNextPage when it sends a request.
     */
    var loading = false
    private var adData: AdData? = null
    private var adType: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = activity as MainActivity
        mainActivity?.setNavigationHidden(false)
        requireView().findViewById<TextView>(R.id.title_home).text =
            getString(R.string.series_tab)
        requireView().findViewById<RelativeLayout>(R.id.btn_search)
            .setOnClickListener(SearchClickListener(this))

        // Three equal columns; the adapter reference is kept so refresh and showAdIfNeeded can
        // clear it and add the ad.
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).apply {
            layoutManager = GridLayoutManager(this@SeriesFragment.context, 3, RecyclerView.VERTICAL, false)
            this@SeriesFragment.adapter = MovieGridAdapter(this@SeriesFragment)
            this@SeriesFragment.adapter?.itemListener = itemActionListener
            setHasFixedSize(true)
            this.adapter = this@SeriesFragment.adapter

        }

        // Listeners sit on the RecyclerView, so they stay in place when showAdIfNeeded replaces
        // the layout manager.
        requireView().findViewById<RecyclerView>(R.id.rcv_movies)
            .addOnScrollListener(SeriesScrollListener(this))

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data)
            .setOnRefreshListener(SeriesRefreshListener(this))

        // Observers follow the view lifecycle and are registered before the first page is
        // requested below.
        sharedViewModel.adUnitsLiveData().observe(viewLifecycleOwner, SeriesAdUnitsObserver(this))
        seriesViewModel.searchResults.observe(viewLifecycleOwner, SeriesPageObserver(this))
        seriesViewModel.searchErrors.observe(viewLifecycleOwner, SeriesErrorObserver(this))

        // Initial load: empty the adapter, then ask for page 1 at 20 items per page, the same call
        // refresh makes.
        adapter?.clearMovies()
        seriesViewModel.searchSeries(1, 20)


    }

    /**
     * Same AD07 scan as the search screen: a hidden AD07 stops the loop and keeps any earlier ad,
     * a visible one without adId is skipped, and one with adId is stored and shown.
     */
    fun applyAds(ads: List<AdData>) {
        adType = sharedViewModel.adSettingLiveData.value?.adType
        for (ad in ads) {
            if (ad.code == "AD07") {
                if (ad.visible != true) return
                if (ad.adId != null) {
                    adData = ad
                    showAdIfNeeded()
                }
            }
        }
    }

    /**
     * Shows a ad after the first row
     */
    fun showAdIfNeeded() {
        // Stops if no ad is stored, the grid already holds more than three items, or the adapter
        // already has an ad enabled. With 5 items nothing happens; with 2 items the ad is added.
        val adData = adData ?: return

        val adapter = adapter

        if ((adapter?.itemCount ?: 0) > 3) return
        if (adapter?.adEnabled == true) return

        // Replacing the layout manager installs SeriesSpanSizeLookup, so position 3 spans all
        // three columns beneath the first row of three.
        val layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = SeriesSpanSizeLookup()
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).apply {
            this.layoutManager = layoutManager
            this.setHasFixedSize(true)
        }

        adapter?.setAds(adType, adData)
    }

    /**
     * Clears the list and loads the first page again
     */
    fun refresh() {
        adapter?.clearMovies()
        seriesViewModel.searchSeries(1, 20)
    }

    /**
     * Example: with currentPage 2 and totalPages 5, page 3 is requested. If currentPage equals
     * totalPages, or both are 0, nothing is sent and loading keeps its value.
     */
    fun loadNextPage() {
        if (currentPage < totalPages) {
            loading = true

            seriesViewModel.searchSeries(currentPage + 1, 20)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden matches the hidden argument here; when the screen is shown, the activity also
        // selects the series tab.
        if (!isHidden) {
            mainActivity?.setCurrentTag(className)
            mainActivity?.setNavigationHidden(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.SERIES_TAB)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val className = SeriesFragment::class.java.name

        /**
         * Companion vars are static: they outlive any single fragment instance and are shared by
         * all SeriesFragment instances.
         */
        var currentPage = 0
        var totalPages = 0

        fun getClassName(): String {
            return className
        }


    }
}
