/*
 * Starts ad loads for a mediation adapter binding in one of two ways. execute loads through
 * AdLoaderService and returns the ad directly. sendRequest asks the adapter to load and reports
 * back through callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class RemoteRequestExecutor implements AdapterRequestHandler {
    public final Context appContext;

    public final AdLoaderService loaderService;

    @Override
    public final Object execute(RequestParams params, ResponseInfo request, AdapterBinding binding) throws AdapterException, LoadException {
        // The tracker is created before the load so the load callbacks can use it, and adapterInfo
        // is filled in once the load returns.
        StatusCallbackTracker tracker = new StatusCallbackTracker(request, (MediationAdapter) binding.adapter, false);
        LoadedAd loadedAd = this.loaderService.load(new LoadRequest(params, request, binding.id), new LoadCallbacks(tracker));
        tracker.adapterInfo = loadedAd.getAdapterInfo();
        ((AdapterListenerHolder) binding.listener).setListener(loadedAd.getListener());
        return loadedAd.getAd();
    }

    @Override
    public final void sendRequest(RequestParams params, ResponseInfo request, AdapterBinding binding) throws AdapterException {
        // Extras are set before loadAd so the adapter has them when loading starts; a
        // RemoteException from either call is rethrown as AdapterException.
        try {
            ((MediationAdapter) binding.adapter).setExtras(request.serverExtras);
            ((MediationAdapter) binding.adapter).loadAd(request.adPayload, request.adapterConfig.toString(), params.targeting.config.adRequest, new WrappedObject(this.appContext), new LoadCallbackAdapter(this, binding), (AdapterListener) binding.listener);
        } catch (RemoteException e) {
            throw new AdapterException(e);
        }
    }

    public RemoteRequestExecutor(Context context, AdLoaderService loaderService) {
        this.appContext = context;
        this.loaderService = loaderService;
    }
}
