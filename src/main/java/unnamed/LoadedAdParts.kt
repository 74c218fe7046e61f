package unnamed

import android.os.Bundle

/** An ad a loader produced. */
open class BaseAd

/** The task that loaded an ad: the adapter's info and the listener it reports to. */
class AdLoaderTask<AdT> {
    /**
     * Both start null until the loader sets them.
     */
    @JvmField var adapterInfo: Bundle? = null
    @JvmField var listener: AdapterListener? = null
}

/** What was asked of the loader. */
class AdLoadRequest
