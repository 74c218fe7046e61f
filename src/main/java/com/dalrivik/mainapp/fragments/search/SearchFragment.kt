/*
 * Hosts a movie search screen: a three-column grid filled through SearchMoviesViewModel, with one
 * ad slot whose data comes from the activity-wide MainViewModel. onActivityCreated wires the
 * views, the click, editor and scroll listeners, and the LiveData observers, and those helpers
 * call back into public members such as search, applyAds and showAdIfNeeded. A search empties the
 * grid and asks the view model for page one. applyAds stores the matching ad, and showAdIfNeeded
 * swaps in a layout manager whose span lookup makes position 3 a full row. currentPage, totalPages
 * and loading are public state that this file declares but never sets.
 */
package com.dalrivik.mainapp.fragments.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import unnamed.ClickListener
import unnamed.SearchResultsObserver
import unnamed.EditorActionListener
import unnamed.SearchErrorObserver
import unnamed.SearchAdUnitsObserver
import unnamed.MainViewModel
import unnamed.MovieGridAdapter
import unnamed.SearchScrollListener
import unnamed.SearchMoviesViewModel
import unnamed.ViewModelResolver
import kotlin.LazyThreadSafetyMode

class SearchFragment : Fragment(), MovieGridAdapter.OnItemActionListener {

    /**
     * Scope passed to the per-fragment view model lookup; both view models below are built lazily,
     * without locking, on first access.
     */
    private val scope = ViewModelResolver.lifecycleScope(this)
    /**
     * Obtained through the shared lookup, so ad units and ad settings come from the MainViewModel
     * instance that SeriesFragment also requests.
     */
    private val sharedViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getSharedViewModel(this, MainViewModel::class, null, null)
    }
    val searchViewModel: SearchMoviesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getViewModel(scope, this, SearchMoviesViewModel::class, null, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    var adapter: MovieGridAdapter? = null
    var mainActivity: MainActivity? = null
    var currentPage = 0
    var totalPages = 0
    var loading = false
    private var adData: AdData? = null
    private var adType: String? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host is kept as MainActivity for the navigation calls in onHiddenChanged and
        // onItemAction.
        mainActivity = activity as MainActivity
        mainActivity?.setNavigationHidden(false)
        requireView().findViewById<TextView>(R.id.titlt_home).text =
            getString(R.string.search)
        requireView().findViewById<ImageView>(R.id.btn_back)
            .setOnClickListener(ClickListener(0, this))
        requireView().findViewById<RelativeLayout>(R.id.search_view)
            .setOnClickListener(ClickListener(1, this))

        // Three equal columns; the fragment keeps its own reference to the adapter so search and
        // showAdIfNeeded can clear it and add the ad.
        requireView().findViewById<RecyclerView>(R.id.rcv_search_movie).apply {
            layoutManager = GridLayoutManager(this@SearchFragment.context, 3, RecyclerView.VERTICAL, false)
            this@SearchFragment.adapter = MovieGridAdapter(this@SearchFragment)
            setHasFixedSize(true)
            this.adapter = this@SearchFragment.adapter
        }
        // The scroll listener sits on the RecyclerView itself, not on the layout manager, so it
        // stays attached after showAdIfNeeded replaces the layout manager.
        requireView().findViewById<RecyclerView>(R.id.rcv_search_movie).addOnScrollListener(
            SearchScrollListener(this)
        )

        requireView().findViewById<EditText>(R.id.search_movies)
            .setOnEditorActionListener(EditorActionListener(this))

        requireView().findViewById<Button>(R.id.btn_search)
            .setOnClickListener(ClickListener(2, this))

        // Observers are tied to the view lifecycle, so they stop with the view and are registered
        // again on the next onActivityCreated.
        searchViewModel.searchResults.observe(viewLifecycleOwner, SearchResultsObserver(this))
        searchViewModel.searchErrors.observe(viewLifecycleOwner, SearchErrorObserver(this))
        sharedViewModel.adUnitsLiveData().observe(viewLifecycleOwner, SearchAdUnitsObserver(this))
    }

    /**
     * Clears the results and starts a search for the entered text from the first page
     */
    fun search() {
        // The old results and the not-found text are cleared and the spinner is shown before the
        // request goes out.
        adapter?.clearMovies()
        // Each search points item taps at this fragment's onItemAction again.
        adapter?.itemListener = this
        requireView().findViewById<ProgressBar>(R.id.searching).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.not_found_movie).visibility = View.GONE
        hideKeyboard()
        // Always page 1 at 20 items per page; the query is the EditText's raw text, so an empty
        // field sends an empty query.
        searchViewModel.searchMovies(
            requireView().findViewById<EditText>(R.id.search_movies).text.toString(),
            1,
            20
        )
    }

    /**
     * Walks the units for code AD07: a hidden AD07 ends the method at once and keeps any ad stored
     * earlier, a visible one without adId is skipped, and a visible one with adId is stored and
     * shown. adType is read first and is null if the ad settings have no value yet.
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
        // Three guards: no stored ad, more than three items in the grid, or an ad already enabled.
        // With 4 items, 4 > 3 and nothing changes; with 0 to 3 items the ad is inserted.
        val adData = adData ?: return

        val adapter = adapter

        if ((adapter?.itemCount ?: 0) > 3) return
        if (adapter?.adEnabled == true) return

        // The new layout manager carries SearchSpanSizeLookup: positions 0 to 2 take one column
        // each and position 3 takes all three, so it forms a full-width row under the first row.
        val layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = SearchSpanSizeLookup()
        requireView().findViewById<RecyclerView>(R.id.rcv_search_movie).apply {
            this.layoutManager = layoutManager
            this.setHasFixedSize(true)
        }

        // adType is the ad settings' ad_type, set when their units arrive.
        adapter?.setAds(adType, adData)
    }

    /**
     * When the screen is shown again, the activity gets this class name as its current tag and
     * shows the navigation bar.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mainActivity?.setCurrentTag(className)
            mainActivity?.setNavigationHidden(false)
        }
    }


    /**
     * Hides any soft keyboard open for this fragment view's window, with no flags.
     */
    fun hideKeyboard() {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            view?.windowToken,
            0
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the keyboard when the view is torn down.
        hideKeyboard()
    }

    /**
     * Opens the detail screen for the tapped id through MainActivity, using the tag from
     * createTag(movieId).
     */
    override fun onItemAction(
        movieId: Int,
        movieRelease: Int,
    ) {
        mainActivity?.showFragment(DetailFragment.createTag(movieId), DetailFragment.newInstance(movieId))
    }

    companion object {
        /**
         * Fully qualified class name, used as the tag this fragment reports to MainActivity.
         */
        private val className = SearchFragment::class.java.name

        fun getClassName(): String {
            return className
        }

    }
}
