/*
 * Exposes the movie API and the favourites store as RxJava streams of Result. Every API call goes
 * through toResult, which runs the request on the io scheduler and delivers on the main thread.
 * The favourites come from FavoriteRepository, which already schedules its own streams.
 */
package unnamed

import android.content.Context
import com.dalrivik.base.api.models.responses.ReportRequest
import com.dalrivik.base.datahandling.Result
import com.dalrivik.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable
import retrofit2.Response

/** The remote side: the API and the schedulers its calls run on. */
class MovieApiHolder(val movieApi: MovieApi, val schedulers: SchedulerProvider)

/**
 * The app's data: API calls as Result streams that run on io and deliver on the main thread, and
 * the favourites kept in Room.
 */
class MovieRepository(
    val context: Context,
    val remoteDataSource: MovieApiHolder,
    private val localStorage: FavoriteRepository,
    private val schedulers: SchedulerProvider
) {
    /**
     * This getter and movieApiHolder both return the same remoteDataSource instance.
     */
    val apiHolder: MovieApiHolder
        get() = remoteDataSource
    val movieApiHolder: MovieApiHolder
        get() = remoteDataSource

    private val api: MovieApi
        get() = remoteDataSource.movieApi

    /**
     * observeOn comes last so that subscribers receive on the main thread; subscribeOn puts the
     * network call itself on io.
     */
    private fun <T> Observable<Response<T>>.toResult(): Observable<Result<T>> =
        retrofitResponseToResult()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainThreadScheduler())

    fun checkForceUpdate() = api.checkForceUpdate().toResult()

    fun getAdSetting() = api.getAdSetting().toResult()

    fun getTimeControl() = api.getTimeControl().toResult()

    fun getLoginConfig() = api.getLoginConfig().toResult()

    fun latestByType(type: String, page: Int?, limit: Int?) = api.getLatestMovies(type, page, limit).toResult()

    fun getDetail(id: Int) = api.getDetail(id).toResult()

    fun getSeason(id: Int) = api.getSeason(id).toResult()

    /**
     * Only the server id is sent; it is wrapped in a ReportRequest body.
     */
    fun reportError(serverId: Int) = api.reportError(ReportRequest(serverId)).toResult()

    fun getSuggestions(movieId: Int, page: Int, limit: Int) = api.getSuggestions(movieId, page, limit).toResult()

    fun getPublicAnnounces() = api.getPublicAnnounces().toResult()

    /**
     * A null query or filter is left out of the URL by Retrofit.
     */
    fun searchMovies(query: String?, filters: String?, currentPage: Int, pageSize: Int) =
        api.searchMovies(query, filters, currentPage, pageSize).toResult()

    /**
     * Not passed through toResult, because FavoriteRepository already delivers a scheduled Result
     * stream.
     */
    fun getFavorites() = localStorage.getFavorites()
}
