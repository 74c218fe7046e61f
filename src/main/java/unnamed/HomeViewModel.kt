/*
 * Loads the home screen's banners, top movies, latest singles and series, and categories, and
 * exposes each one as LiveData. Every load method builds an Rx chain, adds its subscription to
 * compositeDisposable and passes the results to a private ResultObserver subclass. Each observer
 * posts a success into its own holder. All five post failures into the single shared errorsData,
 * so the errors stream alone does not show which load failed.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivik.base.api.models.responses.BannerResponse
import com.dalrivik.base.api.models.responses.CategoriesReponse
import com.dalrivik.base.api.models.responses.LatestMovie
import com.dalrivik.base.api.models.responses.TopMovie
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver
import com.dalrivik.base.datahandling.retrofitResponseToResult

class HomeViewModel(
    private val repository: MovieRepository
): BaseViewModel() {

    /**
     * Each holder is filled by the onSuccess of its matching observer class at the end of the
     * file.
     */
    private val bannersData = MutableLiveData<List<BannerResponse>>()

    private val categoriesData = MutableLiveData<CategoriesReponse>()

    private val topMovieData = MutableLiveData<TopMovie>()

    private val latestSingleData = MutableLiveData<LatestMovie>()

    private val latestSeriesData = MutableLiveData<LatestMovie>()

    /**
     * Shared by every observer, so a later failure replaces an earlier one. Because values are
     * posted, several failures that arrive before the main thread runs reach observers as only the
     * last one.
     */
    private val errorsData = MutableLiveData<Errors>()

    val topMovies: LiveData<TopMovie>
            get() = topMovieData

    val latestSingles: LiveData<LatestMovie>
            get() = latestSingleData

    val latestSeries: LiveData<LatestMovie>
        get() = latestSeriesData

    val categories: MutableLiveData<CategoriesReponse>
        get() = categoriesData

    val banners: LiveData<List<BannerResponse>>
        get() = bannersData

    val errors: LiveData<Errors>
        get() = errorsData

    /**
     * The API call is subscribed on the io scheduler and its results are observed on the main
     * thread. The limit is forwarded unchanged to getBanners.
     */
    fun loadBanners(limit: Int) {
        compositeDisposable.add(repository.apiHolder.movieApi.getBanners(limit).retrofitResponseToResult()
            .subscribeOn(repository.apiHolder.schedulers.ioScheduler())
            .observeOn(repository.apiHolder.schedulers.mainThreadScheduler())
            .subscribeWith(BannersObserver()))
    }

    fun loadTopMovies(page: Int?, limit: Int?) {
        // The page and limit may be null and are forwarded as they are. The first argument to
        // getTopMovies is always null here.
        compositeDisposable.add(repository.apiHolder.movieApi.getTopMovies(null, page, limit)
            .retrofitResponseToResult()
            .subscribeOn(repository.apiHolder.schedulers.ioScheduler())
            .observeOn(repository.apiHolder.schedulers.mainThreadScheduler())
            .subscribeWith(TopMovieObserver()))
    }

    fun loadLatestSingles(page: Int?, limit: Int?) {
        // Unlike the direct API loaders, this chain applies no subscribeOn or observeOn.
        // LatestSingleObserver runs on whatever scheduler the latestByType stream delivers on.
        compositeDisposable.add(repository.latestByType("single", page, limit)
            .subscribeWith(LatestSingleObserver()))
    }

    fun loadLatestSeries(page: Int?, limit: Int?) {
        // Same as loadLatestSingles, but with the type string "seri" and results going to
        // latestSeriesData.
        compositeDisposable.add(repository.latestByType("seri", page, limit)
            .subscribeWith(LatestSeriesObserver()))
    }

    fun loadCategories() {
        // Both arguments to getCategories are passed as null.
        compositeDisposable.add(repository.apiHolder.movieApi.getCategories(null, null)
            .retrofitResponseToResult()
            .subscribeOn(repository.apiHolder.schedulers.ioScheduler())
            .observeOn(repository.apiHolder.schedulers.mainThreadScheduler())
            .subscribeWith(CategoriesObserver()))
    }


    /**
     * Using postValue rather than setValue lets these callbacks run even when a stream delivers
     * off the main thread, as the latestByType chains may.
     */
    private inner class BannersObserver: ResultObserver<List<BannerResponse>>() {
        override fun onError(errors: Errors) {
            errorsData.postValue(errors)
        }

        override fun onSuccess(result: List<BannerResponse>) {
            bannersData.postValue(result)
        }
    }

    private inner class TopMovieObserver: ResultObserver<TopMovie>() {
        override fun onError(errors: Errors) {
            errorsData.postValue(errors)
        }

        override fun onSuccess(result: TopMovie) {
            topMovieData.postValue(result)
        }
    }

    private inner class LatestSingleObserver: ResultObserver<LatestMovie>() {
        override fun onError(errors: Errors) {
            errorsData.postValue(errors)
        }

        override fun onSuccess(result: LatestMovie) {
            latestSingleData.postValue(result)
        }
    }

    private inner class LatestSeriesObserver: ResultObserver<LatestMovie>() {
        override fun onError(errors: Errors) {
            errorsData.postValue(errors)
        }

        override fun onSuccess(result: LatestMovie) {
            latestSeriesData.postValue(result)
        }
    }

    private inner class CategoriesObserver: ResultObserver<CategoriesReponse>() {
        override fun onError(errors: Errors) {
            errorsData.postValue(errors)
        }

        override fun onSuccess(result: CategoriesReponse) {
            categoriesData.postValue(result)
        }
    }
}
