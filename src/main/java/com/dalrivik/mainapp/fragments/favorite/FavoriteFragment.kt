/*
 * Shows the user's favourite movies in a three-column grid with pull-to-refresh and search, and
 * can add one ad row. FavoriteListObserver watches favoritesLiveData. The list is cleared and
 * reloaded each time the fragment is shown again. processAds keeps a visible AD07 entry that has
 * an ad id and hands it to setupAdRow. The adapter's adShown flag then stops that setup from
 * running again.
 */
package com.dalrivik.mainapp.fragments.favorite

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
import unnamed.FavoriteAdSettingsObserver
import unnamed.FavoriteListObserver
import unnamed.FavoriteMovieAdapter
import unnamed.MainViewModel
import unnamed.MovieViewModel
import unnamed.RefreshListener
import unnamed.SearchClickListener
import unnamed.ViewModelResolver

class FavoriteFragment: Fragment() {

    companion object {
        val TAG: String = FavoriteFragment::class.java.name
    }

    var adapter: FavoriteMovieAdapter? = null
    private var activity: MainActivity? = null
    var adData: AdData? = null
    var adId: String? = null

    private val sharedViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getSharedViewModel(this, MainViewModel::class, null, null)
    }
    private val scope = ViewModelResolver.lifecycleScope(this)
    val movieViewModel: MovieViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getViewModel(scope, this, MovieViewModel::class, null, null)
    }
    private val listener: FavoriteMovieAdapter.OnMovieClickListener = object : FavoriteMovieAdapter.OnMovieClickListener {}

    /**
     * Returns early if no ad data is stored, if the adapter has more than three items, or if an ad
     * is already shown. Otherwise it installs a grid that widens position 3, then gives the ad
     * data and adId to the adapter if the data is marked visible.
     */
    private fun setupAdRow() {
        adData ?: return
        // Elvis binds tighter than >, so a null adapter counts as 0 items and passes this check.
        if (adapter?.itemCount ?: 0 > 3) return
        if (adapter?.adShown == true) return
        
        val layoutManager = GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = FavoriteSpanLookup()
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).setHasFixedSize(true)
        
        adData?.let { data ->
            adapter?.let { adp ->
                val id = adId
                if (data.visible != true) return@let
                
                // Setting adShown makes later calls stop at the guard above, so the ad is attached
                // only once.
                adp.adShown = true
                adp.adData = data
                adp.adId = id
                adp.notifyDataSetChanged()
            }
        }
    }

    /**
     * Clearing and notifying first removes stale rows at once, before the view model is asked for
     * favourites again.
     */
    private fun reloadFavorites() {
        adapter?.let {
            it.movies.clear()
            it.notifyDataSetChanged()
        }
        movieViewModel.loadFavorites()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity = getActivity() as MainActivity
        activity?.setNavigationHidden(false)

        requireView().findViewById<TextView>(R.id.title_home).text = resources.getString(R.string.favorite_tab)

        requireView().findViewById<RelativeLayout>(R.id.btn_search).setOnClickListener(SearchClickListener(this))

        requireView().findViewById<RecyclerView>(R.id.rcv_movies).layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter = FavoriteMovieAdapter(this)
        adapter?.listener = listener
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).setOnRefreshListener(RefreshListener(this))

        // The observer is attached before the first reload, so it is in place when favourites are
        // requested.
        movieViewModel.favoritesLiveData.observe(viewLifecycleOwner, FavoriteListObserver(this))
        
        reloadFavorites()

        sharedViewModel.adSettingLiveData.observe(viewLifecycleOwner, FavoriteAdSettingsObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            activity?.setCurrentTag(TAG)
            activity?.setNavigationHidden(false)
            activity?.selectTab(BottomNavigation.TabPosition.FAVORITE_TAB)

            reloadFavorites()
        }
    }

    // The item at position 3 spans all three columns
    class FavoriteSpanLookup: GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With three columns, items 0–2 fill the first row, item 3 takes a row by itself, and
            // item 4 starts the next row.
            return if (position == 3) 3 else 1
        }
    }

    fun processAds(adSettings: List<AdData>) {
        for (adSetting in adSettings) {
            val code: String = adSetting.code ?: continue
            if (code == "AD07") {
                // A hidden AD07 entry ends the whole scan with return, not continue, so the
                // entries after it are never checked.
                if (adSetting.visible != true) return
                // Each qualifying AD07 entry overwrites adData and calls setupAdRow. The adShown
                // guard means at most one of them is attached.
                if (adSetting.adId != null) {
                    adData = adSetting
                    setupAdRow()
                }
            }
        }
    }
}
