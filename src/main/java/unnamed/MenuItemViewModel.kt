/*
 * Loads a menu item from the remote API and exposes the result and any errors as LiveData.
 * fetchMenuItem converts the response with retrofitResponseToResult, runs the call on the IO
 * scheduler and delivers it on the main-thread scheduler. The inner observer posts either the
 * response or the errors, and the subscription is added to compositeDisposable.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivik.base.api.models.responses.MenuItemResponse
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.base.datahandling.ResultObserver
import com.dalrivik.base.datahandling.retrofitResponseToResult

class MenuItemViewModel(val repository: MovieRepository) : BaseViewModel() {

    val menuItemLiveData: MutableLiveData<MenuItemResponse> = MutableLiveData()
    val errorsLiveData: MutableLiveData<Errors> = MutableLiveData()
    /**
     * Read-only views, so observers cannot push values themselves.
     */
    fun getErrors(): LiveData<Errors> = errorsLiveData
    fun getMenuItem(): LiveData<MenuItemResponse> = menuItemLiveData

    fun fetchMenuItem() {
        val source = repository.remoteDataSource
        // Each call starts a new request, so repeated calls post several results.
        compositeDisposable.add(
            source.movieApi.getMenuItem().retrofitResponseToResult()
                .subscribeOn(source.schedulers.ioScheduler())
                .observeOn(source.schedulers.mainThreadScheduler())
                .subscribeWith(
                    MenuItemObserver()
                )
        )
    }

    inner class MenuItemObserver : ResultObserver<MenuItemResponse>() {
        override fun onError(errors: Errors) {
            errorsLiveData.postValue(errors)
        }
        override fun onSuccess(response: MenuItemResponse) {
            menuItemLiveData.postValue(response)
        }
    }

}
