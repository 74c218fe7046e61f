package com.dalrivik.base.datahandling

import io.reactivex.Observable
import retrofit2.HttpException
import retrofit2.Response

/**
 * A successful response with a body becomes its data; any other response becomes an HttpException
 * and a failed call its throwable, so errors reach observers as values.
 */
fun <T> Observable<Response<T>>.retrofitResponseToResult(): Observable<Result<T>> =
    map { response ->
        val body = response.body()
        // A successful response with a null body is treated as a failure, so a Result built here
        // that has data never has an error.
        if (response.isSuccessful && body != null) Result(body, null) else Result<T>(null, HttpException(response))
    }.onErrorReturn { Result(null, it) }
