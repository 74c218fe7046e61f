package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** Keeps a view model's subscriptions and disposes them when it is cleared. */
abstract class BaseViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()

    val disposables: CompositeDisposable
        get() = compositeDisposable

    fun compositeDisposable(): CompositeDisposable = compositeDisposable

    override fun onCleared() {
        // Disposed before super so subscriptions stop first. After this, anything added to the
        // composite is disposed at once.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
