package com.dalrivik.base.datahandling

import retrofit2.HttpException
import io.reactivex.observers.DisposableObserver

abstract class ResultObserver<T : Any?> : DisposableObserver<Result<T?>>() {

    abstract fun onSuccess(result: T)

    abstract fun onError(error: Errors)

    /**
     * Data wins when both are set, and a result with neither is silently dropped.
     */
    final override fun onNext(t: Result<T?>) {
        if (t.data != null) {
            onSuccess(t.data as T)
        } else if (t.error != null) {
            onError(convertError(t.error))
        }
    }

    final override fun onComplete() {

    }

    /** A stream that ends in an error reaches onError(Errors) like an error Result. */
    final override fun onError(e: Throwable?) {
        e?.let { onError(convertError(it)) }
    }

    /**
     * Only the HttpException type maps to 9998; every other throwable becomes 9999.
     */
    private fun convertError(err: Throwable): Errors {
        return when (err) {
            is HttpException -> Errors(9998, "Http Error!")
            else -> Errors(9999, "Unknown Error!")
        }
    }
}
