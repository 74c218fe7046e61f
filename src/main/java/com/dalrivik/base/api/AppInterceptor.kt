/*
 * Adds a fixed App-version header to every outgoing request, then passes the rebuilt request down
 * the OkHttp chain.
 */
package com.dalrivik.base.api

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class AppInterceptor(context:Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain?): Response {
        var request: Request = (chain as RealInterceptorChain).request()
        val builder: Request.Builder = request.newBuilder()

        // addHeader appends rather than replaces, so a request that already has App-version ends
        // up with two such headers.
        request =
            builder.addHeader("App-version", "1.0.3").build()
        return chain.proceed(request)
    }
}
