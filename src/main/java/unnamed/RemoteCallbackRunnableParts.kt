package unnamed

import android.os.RemoteException

/** A task that may fail with a binder error. */
interface RemoteRunnable {
    @Throws(RemoteException::class)
    fun run()
}

/** A callback on the other side of a binder. */
interface RemoteCallback {
    @Throws(RemoteException::class)
    fun onResult(payload: RemotePayload)
}

/** Holds the callback a [RemoteCallbackRunnable] forwards to. */
class RemoteCallbackHolder(@JvmField val callback: RemoteCallback)

/** The value handed to a [RemoteCallback]. */
class RemotePayload
