/*
 * Shows a three-column grid of movies fetched twenty per page from the movie view model. It loads
 * the next page when the list is scrolled to its end and starts again from page 1 on
 * pull-to-refresh. The isLoadingMore flag links the scroll listener, loadNextPage and the
 * movieData observer: it is set before a next-page request, tells the observer to append instead
 * of replace and to leave totalPages alone, and is cleared when data or an error arrives. Ad
 * settings from the shared view model can swap in a grid whose fourth cell spans the whole row,
 * and the ad is then handed to the adapter. Tapping an item opens a detail screen through the host
 * activity.
 */
package com.dalrivik.mainapp.fragments.movie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.base.ui.BottomNavigation
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import com.dalrivik.mainapp.fragments.search.SearchFragment
import unnamed.MainViewModel
import unnamed.MovieGridAdapter
import unnamed.addMovies
import unnamed.MovieViewModel
import unnamed.ViewModelResolver

class MovieFragment : Fragment() {

    private val sharedViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getSharedViewModel(this, MainViewModel::class, null, null)
    }

    // Resolved lazily from the scope bound to this fragment's lifecycle
    private val movieViewModel: MovieViewModel by ViewModelResolver.lifecycleScope(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            ViewModelResolver.getViewModel(scope, this, MovieViewModel::class, null, null)
        }
    }
    private var mainActivity: MainActivity? = null

    companion object {
        val TAG: String = MovieFragment::class.java.name
        /**
         * Paging state lives in the companion object, so every instance shares it and it survives
         * view recreation. currentPage is taken from each response, while totalPages comes only
         * from fresh loads.
         */
        var totalPages = 0
        var currentPage = 0
    }

    /**
     * Requests page 1 of 20 after emptying the adapter; it leaves isLoadingMore unchanged, so the
     * caller has to clear the flag.
     */
    private fun resetAndLoad() {
        adapter?.clearMovies()
        movieViewModel.run {
            fetchMovies(1, 20)
        }
    }

    private var adapter: MovieGridAdapter? = null
    private var isLoadingMore = false
    private var adData: AdData? = null
    private var adType: String? = null

    private val itemClickListener = object : MovieGridAdapter.OnItemActionListener {
        // Opens the detail screen for the tapped movie, tagged by its id; releaseYear is ignored.
        override fun onItemAction(movieId: Int, releaseYear: Int) {
            mainActivity?.showFragment(DetailFragment.createTag(movieId), DetailFragment.newInstance(movieId))
        }
    }

    private fun loadNextPage() {
        // Does nothing once the last page is loaded; for example, with 5 total pages and page 5
        // current, no request is made. Otherwise it raises the flag, which keeps the scroll
        // listener from sending more requests until an answer or an error clears it.
        if (currentPage < totalPages) {
            isLoadingMore = true
            movieViewModel.run {
                fetchMovies(
                    currentPage + 1,
                    20,
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = activity as MainActivity
        mainActivity?.setNavigationHidden(false)

        requireView().findViewById<TextView>(R.id.title_home)
            .setText(resources.getString(R.string.movies_tab))

        requireView().findViewById<RelativeLayout>(R.id.btn_search).setOnClickListener {
            val fg = SearchFragment()
            mainActivity?.showFragment(SearchFragment.getClassName(), fg)
        }

        requireView().findViewById<RecyclerView>(R.id.rcv_movies).layoutManager =
            GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)

        adapter = MovieGridAdapter(this)
        adapter?.itemListener = itemClickListener

        requireView().findViewById<RecyclerView>(R.id.rcv_movies).setHasFixedSize(true)

        requireView().findViewById<RecyclerView>(R.id.rcv_movies).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.rcv_movies)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // The cast throws for a non-grid manager, so this returns early only when no
                    // layout manager is set.
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager? ?: return

                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Fires when the last item is on screen: for example, 12 visible children
                    // starting at position 48 out of 60 items gives 48 + 12 >= 60. The >= 0 check
                    // skips the NO_POSITION result returned when nothing is laid out.
                    if (!isLoadingMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                        loadNextPage()
                    }
                }
            })

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data)
            .setOnRefreshListener {
                resetAndLoad()

                // Cleared so that the page-1 answer is taken as a fresh load; the emptied list
                // cannot reach its end, so scrolling queues no page meanwhile.
                isLoadingMore = false
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = false
            }

        sharedViewModel.adSettingLiveData.observe(viewLifecycleOwner, Observer {
            it
                ?.let { response ->
                    adType = response.adType
                    response.units?.let { data ->
                        handleAds(data)
                    }
                }
        })

        movieViewModel.error.observe(viewLifecycleOwner, Observer {
            // Any error clears the flag, so a later scroll can retry the same next page.
            isLoadingMore = false
        })

        movieViewModel.movieData.observe(viewLifecycleOwner, Observer {
            it
                ?.let { response ->
                    response.data?.let { data ->

                        if (!isLoadingMore) {
                            // Appended pages keep the total taken from the last fresh load.
                            totalPages = data.totalPages
                        }

                        data.list?.let { list ->
                            if (response.between != null && !isLoadingMore) {
                                list.add(response.between, null)
                            }
                            // The second argument is true only for a fresh load, meaning no
                            // next-page request was in flight.
                            adapter?.addMovies(list, !isLoadingMore)
                        }

                        // Recorded for every answer, so loadNextPage always asks for the page
                        // after the latest one received.
                        currentPage = data.currentPage

                        isLoadingMore = false
                    }
                }
        })

        // The first page is requested on every view creation, after all observers are attached.
        adapter?.clearMovies()
        movieViewModel.run {
            fetchMovies(1, 20)
        }
    }

    private fun handleAds(list: List<AdData>) {
        // Only entries coded AD07 are acted on. A non-visible AD07 returns from handleAds itself,
        // not just from the lambda, so later entries are skipped. A visible one with an adId is
        // stored and shown.
        list.forEach { value ->
            when (value.code) {
                "AD07" -> {
                    if (value.visible != true) return
                    value.adId?.let {
                        adData = value
                        showAdIfNeeded()
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun showAdIfNeeded() {
        // Applies only while the adapter holds at most 3 items and has no ads enabled, for example
        // right after a clear and before page 1 arrives. It then installs a fresh three-column
        // manager in place of the one set in onActivityCreated.
        if (adData != null && (adapter?.itemCount ?: 0) <= 3 && adapter?.adEnabled != true) {
            val layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
            // The ad at position 3 takes the full row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position == 3) return 3
                    return 1
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rcv_movies).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rcv_movies).setHasFixedSize(true)
            adData?.let {
                // adType is the ad settings' ad_type, "fan" or "admob".
                adapter?.setAds(adType, it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again, it reports its tag to the host, shows the
        // navigation and selects the movies tab.
        if (!isHidden) {
            mainActivity?.setCurrentTag(TAG)
            mainActivity?.setNavigationHidden(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.MOVIES_TAB)
        }
    }
}
