/*
 * Pins how ResultObserver turns each emitted Result into an onSuccess or onError call, and how an
 * error that ends the stream is reported.
 */
package com.dalrivik.base.datahandling

import io.reactivex.Observable
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ResultObserverTest {

    private class Recorder : ResultObserver<String?>() {
        val seen = mutableListOf<Any?>()
        override fun onSuccess(result: String?) { seen += result }
        override fun onError(error: Errors) { seen += error }
    }

    @Test
    fun dataWinsErrorsAreMappedAndEmptyResultsDropped() {
        val recorder = Recorder()
        // An HttpException carrying a 404 response; the test expects it to map to code 9998, while
        // any other throwable maps to 9999.
        val http = HttpException(Response.error<String>(404, ResponseBody.create(null, "")))
        Observable.just(
            Result("both", IllegalStateException()),
            Result<String>(null, http),
            Result<String>(null, IllegalStateException()),
            Result<String>(null, null)
        ).subscribe(recorder)
        // Trace: data with an error delivers only the data; null data with the HTTP error gives
        // 9998; null data with another exception gives 9999; a Result with neither adds nothing.
        assertEquals(
            listOf("both", Errors(9998, "Http Error!"), Errors(9999, "Unknown Error!")),
            recorder.seen
        )
    }

    @Test
    fun aStreamEndingInAnErrorReachesOnError() {
        val recorder = Recorder()
        Observable.error<Result<String?>>(IllegalStateException()).subscribe(recorder)
        assertEquals(listOf(Errors(9999, "Unknown Error!")), recorder.seen)
    }
}
