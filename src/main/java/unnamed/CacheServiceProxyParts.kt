package unnamed

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException

/** Client side of a binder interface named by its descriptor. */
abstract class RemoteProxyBase(private val binder: IBinder, private val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = binder

    /** A new request parcel that starts with the interface token. */
    protected fun obtainRequestParcel(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    /** Sends [data] as call [code], recycles it and returns the reply, rethrowing a remote exception. */
    @Throws(RemoteException::class)
    protected fun transactAndReadReply(code: Int, data: Parcel): Parcel {
        // The caller owns the returned reply and must recycle it. The request parcel is recycled
        // in the finally block, even when the call throws.
        val reply = Parcel.obtain()
        try {
            // Flags 0 make a two-way call that blocks until the reply arrives.
            binder.transact(code, data, reply, 0)
            // Rethrows an exception the remote side wrote into the reply, before the caller reads
            // any result.
            reply.readException()
        } finally {
            data.recycle()
        }
        return reply
    }
}

/** The ads cache service. */
interface CacheService : IInterface {
    @Throws(RemoteException::class)
    fun sendRequest(request: CacheRequest): CacheResponse?
}

/** Writes and reads a parcelable preceded by a present (1) or absent (0) flag. */
object ParcelUtils {
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The presence flag comes first, then the fields written with flags 0.
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun <T : Parcelable> readParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
}

/** Asks the cache for the content of a URL. */
class CacheRequest(@JvmField val url: String?) : Parcelable {
    override fun describeContents() = 0
    /**
     * Only the URL is written, so a reader must read exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(url)
}

/** The cached content, or null when the cache has none. */
class CacheResponse(@JvmField val content: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(content)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CacheResponse> {
            // Reads the one string writeToParcel wrote. A null content survives the round trip.
            override fun createFromParcel(source: Parcel) = CacheResponse(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<CacheResponse>(size)
        }
    }
}
