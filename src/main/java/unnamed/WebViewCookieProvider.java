package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.zzp;

import java.util.concurrent.TimeUnit;

public final class WebViewCookieProvider implements Provider {
    public final DependencyProvider<SignalTaskGraph> keysProvider;

    public final DependencyProvider<Context> contextProvider;

    public WebViewCookieProvider(DependencyProvider<SignalTaskGraph> keysProvider, DependencyProvider<Context> contextProvider) {
        this.keysProvider = keysProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        TaskGraph handle = this.keysProvider.get();
        Context context = this.contextProvider.get();
        CookieManager cookieManager = zzp.zzkr().c(context);
        Pipeline pipelineApply = handle.newPipeline(SignalType.WEBVIEW_COOKIE);
        PipelineStage futureExecute = pipelineApply.execute(new CookieCallback(cookieManager), pipelineApply.executor.service).withTimeout(1L, TimeUnit.SECONDS);
        Class exClass = Exception.class;
        ErrorMapper mapper = CookieErrorMapper.INSTANCE;
        PipelineTask futureCatching = futureExecute.catching(exClass, new ErrorHandler(mapper)).build();
        CommonUtil.checkNotNull(futureCatching, "Cannot return null from a non-@Nullable @Provides method");
        return futureCatching;
    }
}
