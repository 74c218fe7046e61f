/*
 * Runs paged movie searches through the repository and exposes results and errors as separate
 * read-only LiveData. Both search methods subscribe a fresh SearchMoviesObserver whose disposable
 * joins the inherited disposables. On success the observer posts the response, and on failure it
 * posts the errors.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivik.base.api.models.responses.MoviesSearchReponse
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver
import io.reactivex.rxkotlin.plusAssign

class SearchMoviesViewModel(val movieRepository: MovieRepository) : BaseViewModel() {
    /**
     * The getter reads searchResultsData only when called, so declaring the backing field below
     * still works.
     */
    val searchResults: LiveData<MoviesSearchReponse>
        get() = searchResultsData
    private val searchResultsData = MutableLiveData<MoviesSearchReponse>()
    val searchErrors: LiveData<Errors>
        get() = searchErrorsData
    private val searchErrorsData = MutableLiveData<Errors>()

    fun searchSeries(currentPage: Int, pageSize: Int) {
        // Series search sends no text query, only the "seri" filter.
        disposables += movieRepository.searchMovies(
            query = null,
            filters = "seri",
            currentPage = currentPage,
            pageSize = pageSize
        )
            .subscribeWith(SearchMoviesObserver())
    }

    /** Searches every type by title, paged like searchSeries. */
    fun searchMovies(query: String, currentPage: Int, pageSize: Int) {
        disposables += movieRepository.searchMovies(query, null, currentPage, pageSize)
            .subscribeWith(SearchMoviesObserver())
    }

    private inner class SearchMoviesObserver : ResultObserver<Any?>() {
        override fun onError(errors: Errors) {
            // postValue allows delivery from a background thread; if several values are posted
            // before the main thread runs, only the latest reaches observers.
            searchErrorsData.postValue(errors)
        }

        override fun onSuccess(data: Any?) {
            // Throws ClassCastException if the emitted data isn't MoviesSearchReponse.
            searchResultsData.postValue(data as MoviesSearchReponse)
        }

    }

}
