package unnamed

import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.ads.AdRequest
import org.json.JSONObject

/** Runs an adapter request and returns the loaded ad, or only sends it. */
interface AdapterRequestHandler {
    /**
     * execute returns the loaded ad. sendRequest only sends, so it declares no LoadException.
     */
    @Throws(AdapterException::class, LoadException::class)
    fun execute(params: RequestParams, request: ResponseInfo, binding: AdapterBinding): Any

    @Throws(AdapterException::class)
    fun sendRequest(params: RequestParams, request: ResponseInfo, binding: AdapterBinding)
}

/** Loads ads for adapter requests. */
interface AdLoaderService {
    fun load(request: LoadRequest, callbacks: LoadCallbacks): LoadedAd<*>
}

/** A mediation adapter behind a binder. */
interface MediationAdapter {
    @Throws(RemoteException::class)
    fun setExtras(extras: Bundle?)

    @Throws(RemoteException::class)
    fun loadAd(
        adPayload: String?, adapterConfig: String, adRequest: AdRequest?, context: WrappedObject,
        callback: LoadCallbackAdapter, listener: AdapterListener,
    )
}

/** Told of what a mediated ad does. */
interface AdapterListener

class TargetingConfig(@JvmField val adRequest: AdRequest?)
class RequestTargeting(@JvmField val config: TargetingConfig)

/** The app's side of an ad request. */
class RequestParams(@JvmField val targeting: RequestTargeting)

/** The server's answer for one adapter: its extras, payload and configuration. */
class ResponseInfo(@JvmField val serverExtras: Bundle?, @JvmField val adPayload: String?, @JvmField val adapterConfig: JSONObject)

/** An adapter, its listener and its id. */
class AdapterBinding(@JvmField val adapter: Any, @JvmField val listener: Any, @JvmField val id: String)

/**
 * AdapterException wraps the underlying cause, while LoadException carries only a message.
 */
class AdapterException(cause: Throwable) : Exception(cause)
class LoadException(message: String) : Exception(message)

/** Collects the status of one adapter load. */
class StatusCallbackTracker(@JvmField val request: ResponseInfo, @JvmField val adapter: MediationAdapter, @JvmField val completed: Boolean) {
    @JvmField var adapterInfo: Bundle? = null
}

class LoadRequest(@JvmField val params: RequestParams, @JvmField val response: ResponseInfo, @JvmField val adapterId: String)
class LoadCallbacks(@JvmField val tracker: StatusCallbackTracker)

/** Wraps an object to hand it across a binder. */
class WrappedObject(@JvmField val value: Any)

/** Reports a direct adapter load back to the executor that sent it. */
class LoadCallbackAdapter(@JvmField val executor: RemoteRequestExecutor, @JvmField val binding: AdapterBinding)
