/*
 * Runs the login and link-account requests on the I/O scheduler and delivers their results on the
 * main-thread scheduler. Results are republished through read-only LiveData. Each subscription is
 * added to compositeDisposable. Its inner observer casts a success payload to the expected
 * response type, or posts Errors to one errors stream that both requests share.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivik.base.api.models.responses.LinkGetAccountResponse
import com.dalrivik.base.api.models.responses.LoginResponse
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver
import com.dalrivik.base.datahandling.retrofitResponseToResult

class AccountViewModel(val repository: MovieRepository) : BaseViewModel()  {
    /**
     * The mutable holders stay private, and the getters below expose them only as LiveData, so
     * observers can read but not post.
     */
    private val loginLiveData = MutableLiveData<LoginResponse>()
    private val linkAccountLiveData = MutableLiveData<LinkGetAccountResponse>()
    private val errorsLiveData = MutableLiveData<Errors>()
    val loginResponse: LiveData<LoginResponse>
        get() = loginLiveData
    val linkGetAccountResponse: LiveData<LinkGetAccountResponse>
        get() = linkAccountLiveData
    val errors: LiveData<Errors>
        get() = errorsLiveData

    /**
     * Each call starts a new subscription. retrofitResponseToResult converts the Retrofit
     * response, and LoginObserver receives the outcome through onSuccess or onError.
     */
    fun login(username: String, password: String) {
        compositeDisposable.add(
            repository
                .movieApiHolder
                .movieApi
                .login(LoginRequest(username = username, password = password))
                .retrofitResponseToResult()
                .subscribeOn(repository.movieApiHolder.schedulers.ioScheduler())
                .observeOn(repository.movieApiHolder.schedulers.mainThreadScheduler())
                .subscribeWith(LoginObserver())
        )
    }

    /**
     * Typed as ResultObserver<Any>, so the payload is cast, and it must be a LoginResponse.
     */
    inner class LoginObserver : ResultObserver<Any>() {
        override fun onSuccess(data: Any) {
            loginLiveData.postValue(data as LoginResponse)
        }

        override fun onError(errors: Errors) {
            errorsLiveData.postValue(errors)
        }
    }

    /**
     * Uses the same scheduling and disposal as login, and failures go to the same errorsLiveData.
     */
    fun fetchLinkGetAccount() {
        compositeDisposable.add(
            repository
                .movieApiHolder
                .movieApi
                .getLinkGetAccount()
                .retrofitResponseToResult()
                .subscribeOn(repository.movieApiHolder.schedulers.ioScheduler())
                .observeOn(repository.movieApiHolder.schedulers.mainThreadScheduler())
                .subscribeWith(LinkAccountObserver())
        )
    }

    /**
     * Casts the payload to LinkGetAccountResponse on success; errors go to the errors stream.
     */
    inner class LinkAccountObserver : ResultObserver<Any>() {
        override fun onSuccess(data: Any) {
            linkAccountLiveData.postValue(data as LinkGetAccountResponse)
        }

        override fun onError(errors: Errors) {
            errorsLiveData.postValue(errors)
        }
    }
}
