package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/** Sends a request again when it fails with an I/O error, up to maxRetries more times. */
class RetryInterceptor(private val maxRetries: Int = 2) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                // Example: maxRetries 2 allows at most 3 attempts, and the third IOException is
                // rethrown. Other exceptions are never retried.
                if (attempt++ >= maxRetries) throw e
            }
        }
    }
}
