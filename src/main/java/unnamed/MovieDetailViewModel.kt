/*
 * Holds a movie detail screen's data in LiveData. Each load method subscribes a repository stream
 * with an inner ResultObserver, adds the subscription to the compositeDisposable, and the observer
 * casts the result and posts it to one LiveData. The detail, episode, suggestion, season and
 * announcement observers post failures to the shared errors LiveData; the report and favorite
 * observers drop them. A loaded movie detail triggers checkFavorite, which sets favoriteState.
 * addFavorite and removeFavorite act only after a detail has loaded, writing to FavoriteRepository
 * and changing Firebase Messaging topic subscriptions.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrivik.base.api.models.responses.DetailResponse
import com.dalrivik.base.api.models.responses.MovieAnnounceResponse
import com.dalrivik.base.api.models.responses.MoviesSuggestResponse
import com.dalrivik.base.api.models.responses.ReportResponse
import com.dalrivik.base.api.models.responses.SeasonResponse
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver

class MovieDetailViewModel(
    private val movieRepository: MovieRepository,
    private val database: FavoriteRepository
) : BaseViewModel() {

    private val movieDetail = MutableLiveData<DetailResponse>()
    private val suggestions = MutableLiveData<MoviesSuggestResponse>()
    private val season = MutableLiveData<SeasonResponse>()
    private val episodeDetail = MutableLiveData<DetailResponse>()
    private val announces = MutableLiveData<MovieAnnounceResponse>()
    private val errors = MutableLiveData<Errors>()
    private val favoriteState = MutableLiveData<Boolean>()

    init {
        // Gives favoriteState a value before any favorite lookup answers.
        favoriteState.value = false
    }

    fun getMovieDetail(): LiveData<DetailResponse> = movieDetail
    fun getEpisodeDetail(): LiveData<DetailResponse> = episodeDetail
    /**
     * getErrors, getFavoriteState and getAnnounces return the MutableLiveData objects themselves,
     * so callers can set them as well.
     */
    fun getErrors() = errors
    fun getFavoriteState(): MutableLiveData<Boolean> = favoriteState
    fun getSuggestions(): LiveData<MoviesSuggestResponse> = suggestions
    fun getAnnounces(): MutableLiveData<MovieAnnounceResponse> = announces
    fun getSeason(): LiveData<SeasonResponse> = season

    /**
     * The result goes to DetailMovieObserver, which posts movieDetail and then runs checkFavorite
     * for the same id.
     */
    fun loadMovieDetail(id: Int) {
        compositeDisposable().add(
            movieRepository
                .getDetail(id)
                .subscribeWith(DetailMovieObserver())
        )
    }

    /**
     * Uses the same getDetail call as loadMovieDetail but posts to episodeDetail and does not
     * check favorite state.
     */
    fun loadEpisodeDetail(id: Int) {
        compositeDisposable().add(
            movieRepository
                .getDetail(id)
                .subscribeWith(DetailMovieEpisodeObserver())
        )
    }

    fun addFavorite() {
        // Does nothing until a movie detail has loaded; the favorite is built from the last detail
        // posted.
        val value = movieDetail.value ?: return
        // A null id skips storing the favorite and the movie topic, but the category topics below
        // are still subscribed; id 42 gives topic "movie-42".
        value.id?.toInt()?.let { movieId ->
            val favorite =
                Favorite(movieId, value.title, value.thumbnail, value.releaseYear, System.currentTimeMillis())
            // favoriteState turns true only when AddFavoriteObserver succeeds, not at this call.
            compositeDisposable().add(database.addFavorite(favorite).subscribeWith(AddFavoriteObserver()))

            // Subscribe to notifications for this movie
            FirebaseMessaging.getInstance().subscribeToTopic("movie-$movieId")
        }
        // Null category lists and null entries are skipped; a category with id 7 gives topic
        // "category-7".
        value.categories?.let { categories ->
            for (category in categories) {
                category?.let { cateId ->
                    // Subscribe to notifications for the movie's categories
                    FirebaseMessaging.getInstance().subscribeToTopic("category-${cateId.id}")
                }
            }
        }
    }

    fun removeFavorite() {
        val value = movieDetail.value ?: return
        // With a null id nothing is removed and no topic is unsubscribed.
        value.id?.toInt()?.let { movieId ->
            val favorite =
                Favorite(movieId, value.title, value.thumbnail, value.releaseYear, System.currentTimeMillis())
            compositeDisposable().add(database.removeFavorite(favorite).subscribeWith(RemoveFavoriteObserver()))

            // Unsubscribe from notifications for this movie
            FirebaseMessaging.getInstance().unsubscribeFromTopic("movie-$movieId")
        }
    }

    fun checkFavorite(movieId: Int) {
        // FavoriteByIdObserver turns the lookup result into favoriteState.
        compositeDisposable().add(database.getFavoriteById(movieId).subscribeWith(FavoriteByIdObserver()))
    }

    fun loadSeason(idSeason: Int) {
        compositeDisposable().add(
            movieRepository
                .getSeason(idSeason)
                .subscribeWith(SeasonObserver())
        )
    }

    fun reportError(id: Int) {
        compositeDisposable().add(
            movieRepository
                .reportError(id)
                .subscribeWith(ReportObserver())
        )
    }

    fun loadSuggestions(movieId: Int, page: Int, limit: Int) {
        compositeDisposable().add(
            movieRepository
                .getSuggestions(movieId, page, limit)
                .subscribeWith(MoviesSuggestObserver())
        )
    }

    fun loadPublicAnnounces() {
        compositeDisposable().add(
            movieRepository
                .getPublicAnnounces()
                .subscribeWith(MovieAnnounceObserver())
        )
    }

    inner class DetailMovieObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            // The cast throws ClassCastException if the stream emits anything other than a
            // DetailResponse.
            val response = result as DetailResponse
            // postValue may be called off the main thread; observers receive the value later on
            // the main thread.
            movieDetail.postValue(response)
            // A null id makes the favorite lookup use -1.
            checkFavorite(response.id?.toInt() ?: -1)
        }

        override fun onError(errors: Errors) {
            this@MovieDetailViewModel.errors.postValue(errors)
        }
    }

    inner class DetailMovieEpisodeObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val response = result as DetailResponse
            episodeDetail.postValue(response)
        }

        override fun onError(errors: Errors) {
            this@MovieDetailViewModel.errors.postValue(errors)
        }
    }

    inner class MoviesSuggestObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val response = result as MoviesSuggestResponse
            suggestions.postValue(response)
        }

        override fun onError(errors: Errors) {
            this@MovieDetailViewModel.errors.postValue(errors)
        }
    }

    inner class SeasonObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val response = result as SeasonResponse
            season.postValue(response)
        }

        override fun onError(errors: Errors) {
            this@MovieDetailViewModel.errors.postValue(errors)
        }
    }

    inner class MovieAnnounceObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val response = result as MovieAnnounceResponse
            announces.postValue(response)
        }

        override fun onError(errors: Errors) {
            this@MovieDetailViewModel.errors.postValue(errors)
        }
    }

    /**
     * Report outcomes, success or failure, reach no LiveData.
     */
    inner class ReportObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val response = result as ReportResponse
        }

        override fun onError(errors: Errors) {
        }
    }

    inner class AddFavoriteObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val message = "AddFavoriteObserver: ${result as Boolean}"
            // favoriteState becomes true whatever Boolean the add returned; the Boolean is only
            // used to build the message string.
            favoriteState.postValue(true)
        }

        override fun onError(errors: Errors) {

        }
    }

    inner class RemoveFavoriteObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val message = "RemoveFavoriteObserver: ${result as Boolean}"
            // favoriteState becomes false whatever Boolean the removal returned.
            favoriteState.postValue(false)
        }

        override fun onError(errors: Errors) {

        }
    }

    /**
     * The movie is a favorite when the lookup finds it.
     */
    inner class FavoriteByIdObserver : ResultObserver<Any>() {
        /**
         * A null result gives false, so the UI shows the movie as not a favorite.
         */
        override fun onSuccess(result: Any) {
            val favorite = result as Favorite?
            favoriteState.postValue(favorite != null)
        }

        /**
         * A failed lookup leaves favoriteState at its previous value.
         */
        override fun onError(errors: Errors) {

        }
    }

}
