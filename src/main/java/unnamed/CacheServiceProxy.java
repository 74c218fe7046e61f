/*
 * Client-side binder proxy that sends one CacheRequest to a remote cache service and returns the
 * CacheResponse read from its reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CacheServiceProxy extends RemoteProxyBase implements CacheService {

    public CacheServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.cache.ICacheService");
    }

    public final CacheResponse sendRequest(CacheRequest request) throws RemoteException {
        Parcel parcel = this.obtainRequestParcel();
        ParcelUtils.writeParcelable(parcel, request);
        // Transaction code 1 picks the remote call; the reply parcel replaces the request
        // variable, is read, then recycled.
        parcel = this.transactAndReadReply(1, parcel);
        CacheResponse response = ParcelUtils.readParcelable(parcel, CacheResponse.CREATOR);
        parcel.recycle();
        return response;
    }
}
