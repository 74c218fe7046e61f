package unnamed

import android.os.Bundle

/** The request and its extras for one scoped component. */
class RequestModule(@JvmField val request: AdRequestInfo?, @JvmField val extras: Bundle?) {
    /**
     * Both fields default to null, so build() with nothing set gives a module with no request and
     * no extras.
     */
    class Builder {
        @JvmField var request: AdRequestInfo? = null
        @JvmField var extras: Bundle? = null

        fun build() = RequestModule(request, extras)
    }
}
