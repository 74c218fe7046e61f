/*
 * Declares the movie service as a Retrofit interface. Each method maps to a GET or POST on a
 * relative path, filled from query parameters, a path id or a JSON body. Each returns an RxJava
 * Observable of the raw Retrofit Response, so callers get the status code as well as the parsed
 * body. MovieRepository wraps these calls into Result streams and picks their threads.
 */
package unnamed

import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.base.api.models.responses.BannerResponse
import com.dalrivik.base.api.models.responses.CategoriesReponse
import com.dalrivik.base.api.models.responses.ControlTimeResponse
import com.dalrivik.base.api.models.responses.DetailResponse
import com.dalrivik.base.api.models.responses.ForceUpdateResponse
import com.dalrivik.base.api.models.responses.LatestMovie
import com.dalrivik.base.api.models.responses.LinkGetAccountResponse
import com.dalrivik.base.api.models.responses.LoginConfigData
import com.dalrivik.base.api.models.responses.LoginResponse
import com.dalrivik.base.api.models.responses.MenuItemResponse
import com.dalrivik.base.api.models.responses.MovieAnnounceResponse
import com.dalrivik.base.api.models.responses.MoviesSearchReponse
import com.dalrivik.base.api.models.responses.MoviesSuggestResponse
import com.dalrivik.base.api.models.responses.ReportRequest
import com.dalrivik.base.api.models.responses.ReportResponse
import com.dalrivik.base.api.models.responses.SeasonResponse
import com.dalrivik.base.api.models.responses.TopMovie
import com.squareup.moshi.Json
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The movie REST API, one call per request the app makes. */
interface MovieApi {
    /**
     * The limit is a non-null Int, so it is sent on every call.
     */
    @GET("banners")
    fun getBanners(@Query("limit") limit: Int): Observable<Response<List<BannerResponse>>>

    /**
     * All three parameters are nullable, and Retrofit leaves out a query parameter whose value is
     * null: getTopMovies(null, 2, null) asks for movies/top?page=2.
     */
    @GET("movies/top")
    fun getTopMovies(@Query("type") type: String?, @Query("page") page: Int?, @Query("limit") limit: Int?): Observable<Response<TopMovie>>

    /**
     * Unlike the top list, type is required here; only page and limit may be left out.
     */
    @GET("movies/latest")
    fun getLatestMovies(@Query("type") type: String, @Query("page") page: Int?, @Query("limit") limit: Int?): Observable<Response<LatestMovie>>

    /**
     * MovieViewModel passes a null query with type "single", so page 1 with limit 20 becomes
     * movies?type=single&page=1&limit=20.
     */
    @GET("movies")
    fun searchMovies(@Query("q") query: String?, @Query("type") type: String?, @Query("page") page: Int, @Query("limit") limit: Int): Observable<Response<MoviesSearchReponse>>

    /**
     * The id replaces {id} in the path, so getDetail(42) asks for movies/42.
     */
    @GET("movies/{id}")
    fun getDetail(@Path("id") id: Int): Observable<Response<DetailResponse>>

    /**
     * The suggestions are paged, and page and limit are always sent.
     */
    @GET("movies/{id}/suggestions")
    fun getSuggestions(@Path("id") id: Int, @Query("page") page: Int, @Query("limit") limit: Int): Observable<Response<MoviesSuggestResponse>>

    @GET("seasons/{id}")
    fun getSeason(@Path("id") id: Int): Observable<Response<SeasonResponse>>

    /**
     * Both paging parameters may be null, in which case they are left out.
     */
    @GET("categories")
    fun getCategories(@Query("page") page: Int?, @Query("limit") limit: Int?): Observable<Response<CategoriesReponse>>

    /**
     * The request object is converted into the JSON body of the POST.
     */
    @POST("reports")
    fun reportError(@Body request: ReportRequest): Observable<Response<ReportResponse>>

    /**
     * The credentials go in the POST body as a LoginRequest, not in the URL.
     */
    @POST("login")
    fun login(@Body request: LoginRequest): Observable<Response<LoginResponse>>

    /**
     * This call and the settings and menu calls below take no arguments.
     */
    @GET("settings/account-link")
    fun getLinkGetAccount(): Observable<Response<LinkGetAccountResponse>>

    @GET("settings/login-config")
    fun getLoginConfig(): Observable<Response<LoginConfigData>>

    @GET("settings/force-update")
    fun checkForceUpdate(): Observable<Response<ForceUpdateResponse>>

    @GET("settings/ads")
    fun getAdSetting(): Observable<Response<AdSettingResponse>>

    @GET("settings/time-control")
    fun getTimeControl(): Observable<Response<ControlTimeResponse>>

    @GET("settings/announcement")
    fun getPublicAnnounces(): Observable<Response<MovieAnnounceResponse>>

    @GET("menu-items")
    fun getMenuItem(): Observable<Response<MenuItemResponse>>
}

data class LoginRequest(
    @field:Json(name = "username") val username: String,
    @field:Json(name = "password") val password: String
)
