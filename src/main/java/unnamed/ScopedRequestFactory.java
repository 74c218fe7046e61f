/*
 * Builds a video-scoped component for each ad request and starts its load.
 */
package unnamed;

import android.os.Bundle;

public final class ScopedRequestFactory extends AdRequestFactory<AdResult> {
    public final BaseAppComponent component;
    public final RequestModule.Builder requestBuilder;
    public final ListenerModule listener;

    public ScopedRequestFactory(BaseAppComponent component, RequestModule.Builder requestBuilder, ListenerModule listener) {
        this.component = component;
        this.requestBuilder = requestBuilder;
        this.listener = listener;
    }

    @Override
    public final PendingResult<AdResult> createRequest(AdRequestInfo request, Bundle bundle) {
        VideoComponentBuilder builder = this.component.newVideoBuilder();
        RequestModule.Builder moduleBuilder = this.requestBuilder;
        // The same request builder is reused for every call, so request and extras are overwritten
        // each time and must be set before build() on the next line.
        moduleBuilder.request = request;
        moduleBuilder.extras = bundle;
        builder.requestModule = moduleBuilder.build();
        builder.setListener(this.listener);
        return builder.build().loader().load();
    }
}
