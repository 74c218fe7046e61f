package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivik.base.api.models.responses.Movie
import com.dalrivik.base.api.models.responses.MoviesSearchReponse
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver

/** One page of the movies tab. */
class MoviePage(val list: MutableList<Movie?>?, val currentPage: Int, val totalPages: Int)

/** A loaded page and, on the first page, the index where the screen puts its ad slot. */
class MoviePageResult(val data: MoviePage?, val between: Int?)

/** The movies tab (single movies, paged) and the favourites list kept in Room. */
class MovieViewModel(private val repository: MovieRepository) : BaseViewModel() {

    private val movieDataLive = MutableLiveData<MoviePageResult>()
    private val errorLive = MutableLiveData<Errors>()
    private val favoritesLive = MutableLiveData<List<Favorite>>()

    val movieData: LiveData<MoviePageResult>
        get() = movieDataLive
    val error: LiveData<Errors>
        get() = errorLive
    val favoritesLiveData: LiveData<List<Favorite>>
        get() = favoritesLive

    /**
     * The query is always null and the filter "single". Pages arrive on movieData and failures on
     * error.
     */
    fun fetchMovies(page: Int, limit: Int) {
        compositeDisposable.add(
            repository.searchMovies(null, "single", page, limit).subscribeWith(PageObserver())
        )
    }

    /**
     * Failures share the error LiveData with page loads.
     */
    fun loadFavorites() {
        compositeDisposable.add(repository.getFavorites().subscribeWith(FavoritesObserver()))
    }

    private inner class PageObserver : ResultObserver<MoviesSearchReponse>() {
        override fun onSuccess(result: MoviesSearchReponse) {
            // A missing currentPage counts as page 1, and a missing totalPage as the current page,
            // so no further page is counted.
            val current = result.meta?.currentPage ?: 1
            val list = result.movies.orEmpty().toMutableList<Movie?>()
            // Example: a first page of 4 movies gives between = 3. A first page of 3, or any later
            // page, gives null.
            val between = if (current == 1 && list.size > AD_SLOT) AD_SLOT else null
            movieDataLive.value = MoviePageResult(MoviePage(list, current, result.meta?.totalPage ?: current), between)
        }

        override fun onError(error: Errors) {
            errorLive.value = error
        }
    }

    private inner class FavoritesObserver : ResultObserver<List<Favorite>>() {
        override fun onSuccess(result: List<Favorite>) {
            favoritesLive.value = result
        }

        override fun onError(error: Errors) {
            errorLive.value = error
        }
    }

    companion object {
        /** The ad slot's place in the first page, the same index the movie grid gives its ad row. */
        const val AD_SLOT = 3
    }
}
