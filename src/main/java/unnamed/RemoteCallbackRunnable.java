package unnamed;

import android.os.RemoteException;

/**
 * Forwards the payload to the holder's callback. RemoteException is passed up to the caller.
 */
public final class RemoteCallbackRunnable implements RemoteRunnable {
    public final RemoteCallbackHolder remoteCallback;
    public final RemotePayload payload;

    public RemoteCallbackRunnable(RemoteCallbackHolder callbackHolder, RemotePayload payload) {
        remoteCallback = callbackHolder;
        this.payload = payload;
    }

    @Override
    public final void run() throws RemoteException {
        RemoteCallbackHolder holder = remoteCallback;
        RemotePayload value = payload;
        holder.callback.onResult(value);
    }
}
