/*
 * Runnable that passes its stored payload to the callback held in a RemoteCallbackHolder. Any
 * RemoteException propagates to the caller of run.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackRunnable implements RemoteRunnable {
    public final RemoteCallbackHolder callbackHolder;
    public final RemotePayload payload;

    public RemoteCallbackRunnable(RemoteCallbackHolder callbackHolder, RemotePayload payload) {
        this.callbackHolder = callbackHolder;
        this.payload = payload;
    }

    @Override
    public final void run() throws RemoteException {
        callbackHolder.callback.onResult(payload);
    }
}
