/*
 * Supplies a pipeline task that reads WebView cookies for the webview-cookie signal, built from an
 * injected task graph and context each time get is called.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.zzp;

import java.util.concurrent.TimeUnit;

public final class WebViewCookieProvider implements Provider {
    public final DependencyProvider<SignalTaskGraph> taskGraphProvider;

    public final DependencyProvider<Context> contextProvider;

    public WebViewCookieProvider(DependencyProvider<SignalTaskGraph> taskGraphProvider, DependencyProvider<Context> contextProvider) {
        this.taskGraphProvider = taskGraphProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        TaskGraph taskGraph = this.taskGraphProvider.get();
        Context context = this.contextProvider.get();
        CookieManager cookieManager = zzp.zzkr().c(context);
        Pipeline pipeline = taskGraph.newPipeline(SignalType.WEBVIEW_COOKIE);
        // The cookie read runs on the pipeline's executor and is cut off after one second.
        PipelineStage stage = pipeline.execute(new CookieCallback(cookieManager), pipeline.executor.service).withTimeout(1L, TimeUnit.SECONDS);
        // Any Exception raised in the stage is handled by the error mapper instead of propagating.
        PipelineTask task = stage.catching(Exception.class, new ErrorHandler(CookieErrorMapper.INSTANCE)).build();
        // A null task is rejected with this message before it can be returned.
        CommonUtil.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
