/*
 * Builds the application-wide dependency graph: the constructor creates one provider per service,
 * passing each factory the providers it needs, and the overridden methods hand those providers, or
 * builders bound to this component, to the rest of the app. Provider fields are assigned in
 * dependency order, so a factory only ever receives providers that already exist. Most providers
 * are wrapped with CachingProvider.of. A few are bare factories, one uses OnceProvider and one
 * uses FixedProvider. Child builders and static accessors reach into this component's public
 * provider fields rather than copies.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzb;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class AppComponent extends BaseAppComponent {
    /**
     * Only the services and app modules are kept as fields; the permission, settings and clock
     * modules are used solely while the constructor builds factories and are not stored.
     */
    public final ServicesModule servicesModule;
    public final AppModule appModule;
    public InstanceProvider<Executor> executorProvider;
    public InstanceProvider<ThreadFactory> threadFactoryProvider;
    public InstanceProvider<ScheduledExecutorService> scheduledExecutorProvider;
    public InstanceProvider<TaskScheduler> schedulerProvider;
    public InstanceProvider<Clock> clockProvider;
    public InstanceProvider<IdGenerator> idGeneratorProvider;
    public InstanceProvider<Session> sessionProvider;
    public InstanceProvider<Context> contextProvider;
    public InstanceProvider<AppPrefs> prefsProvider;
    public InstanceProvider<RequestHandler<RequestKey, AdapterHolder>> requestHandlerProvider;
    public InstanceProvider<CryptoService> cryptoProvider;
    public InstanceProvider<WeakReference<Context>> weakContextProvider;
    public InstanceProvider<String> appIdProvider;
    public InstanceProvider<String> appNameProvider;
    public InstanceProvider<Config> configProvider;
    public InstanceProvider<WebViewManager> webViewProvider;
    public InstanceProvider<AdLoader> adLoaderProvider;
    public InstanceProvider<AdContentLoader> adContentLoaderProvider;
    public InstanceProvider<AppSettings> settingsProvider;
    public InstanceProvider<EventService> eventProvider;
    public InstanceProvider<AdapterService> adapterProvider;
    public InstanceProvider<BaseAppComponent> componentProvider;
    public InstanceProvider<TimeSource> timeProvider;
    public InstanceProvider<zzb> adsProvider;
    public InstanceProvider<InterstitialService> interstitialProvider;
    public InstanceProvider<ListenerSet<InterstitialEvent>> listenerProvider;
    public InstanceProvider<RequestService> requestProvider;
    public InstanceProvider<AppStorage> storageProvider;
    /**
     * Raw-typed provider; callers must cast what get returns.
     */
    public InstanceProvider mainServiceProvider;
    public InstanceProvider<ObjectCreator> objectCreatorProvider;
    public InstanceProvider<AccessGate> gateProvider;
    public InstanceProvider<EventBridge> bridgeProvider;
    public InstanceProvider<TaskScheduler> lowPriorityProvider;
    public InstanceProvider retryTaskProvider;
    public InstanceProvider<RetryHandler<RetryTask>> retryProvider;
    public InstanceProvider<ResponseCache> cacheProvider;
    public InstanceProvider<RetryHandler<CacheEntry>> retryCacheProvider;
    public InstanceProvider<SignalService> signalProvider;
    public InstanceProvider<AppMonitor> monitorProvider;
    public InstanceProvider<PingService> pingProvider;
    public InstanceProvider<HashMap<String, RegistryEntry>> registryProvider;
    public InstanceProvider<RequestValidator> validatorProvider;
    public InstanceProvider<ViewManager> viewProvider;
    public InstanceProvider<RequestHandler<RequestKey, AdapterListenerHolder>> listenerHandlerProvider;
    public InstanceProvider<SessionManager> sessionManagerProvider;
    public InstanceProvider<PermissionService> permissionProvider;
    public InstanceProvider<ModuleService> moduleProvider;
    public InstanceProvider<UsageTracker> trackerProvider;
    public InstanceProvider<ResultResolver> resolverProvider;
    public InstanceProvider<HostService> hostProvider;
    public InstanceProvider<ClientService> clientProvider;
    public InstanceProvider<ContextService> contextServiceProvider;

    /**
     * Static accessor for the client-service provider, which the constructor always assigns, so
     * the result is non-null once construction finishes.
     */
    public static InstanceProvider getClientProvider(AppComponent component) {
        return component.clientProvider;
    }

    @Override
    public final Executor getMainExecutor() {
        // Each call asks the provider again; whether the same Executor comes back depends on the
        // CachingProvider wrapping set up in the constructor.
        return this.executorProvider.get();
    }

    @Override
    public final Executor getLightweightExecutor() {
        // Bypasses the provider fields and asks LightweightExecutorFactory directly on every call.
        // The constructor instead passes LightweightExecutorFactoryHolder.INSTANCE to the
        // factories that need this executor.
        return LightweightExecutorFactory.provideExecutor();
    }

    @Override
    public final AdsComponentBuilder newAdsBuilder() {
        // Every builder method creates a new builder given this component and a null second
        // argument, so no builder state is shared between calls.
        return new AdsComponentBuilder(this, null);
    }

    @Override
    public final BannerComponentBuilder newBannerBuilder() {
        return new BannerComponentBuilder(this, null);
    }

    @Override
    public final InterstitialComponentBuilder newInterstitialBuilder() {
        return new InterstitialComponentBuilder(this, null);
    }

    @Override
    public final RewardComponentBuilder newRewardBuilder() {
        return new RewardComponentBuilder(this, null);
    }

    @Override
    public final SettingsComponentBuilder newSettingsBuilder() {
        return new SettingsComponentBuilder(this, null);
    }

    @Override
    public final VideoComponentBuilder newVideoBuilder() {
        return new VideoComponentBuilder(this, null);
    }

    @Override
    public final NativeComponentBuilder newNativeBuilder() {
        return new NativeComponentBuilder(this, null);
    }

    @Override
    public final ScopedComponentHolder newPrefsBuilder() {
        // Despite the name, this returns a ScopedComponentHolder whose request and loader modules
        // start unset and must be filled in by the caller.
        return new ScopedComponentHolder(this, null);
    }

    /**
     * The marker argument is ignored. Field order below is load-bearing: each factory is handed
     * provider fields as they stand at that moment, so moving an assignment above a provider it
     * uses would pass null into that factory.
     */
    public AppComponent(AppModule appModule, ServicesModule servicesModule, PermissionModule permissionModule, SettingsModule settingsModule, ClockModule clockModule, ConstructorMarker marker) {
        this.servicesModule = servicesModule;
        this.appModule = appModule;
        this.executorProvider = CachingProvider.of(MainExecutorFactory.INSTANCE);
        this.threadFactoryProvider = CachingProvider.of(ThreadFactoryFactory.INSTANCE);
        // Must follow threadFactoryProvider, whose provider it receives.
        this.scheduledExecutorProvider = CachingProvider.of(new ScheduledExecutorFactory(this.threadFactoryProvider));
        this.schedulerProvider = CachingProvider.of(SchedulerFactory.INSTANCE);
        this.clockProvider = CachingProvider.of(new ClockFactory(clockModule));
        this.idGeneratorProvider = CachingProvider.of(IdGeneratorFactory.INSTANCE);
        // Needs idGeneratorProvider, assigned just above.
        this.sessionProvider = CachingProvider.of(new SessionFactory(this.idGeneratorProvider));
        // Bare factories such as this one are not wrapped, so every get on this field goes
        // straight to AppContextFactory.
        this.contextProvider = new AppContextFactory(appModule);
        this.prefsProvider = new AppPrefsFactory(appModule);
        this.requestHandlerProvider = CachingProvider.of(new RequestHandlerFactory(appModule, this.sessionProvider));
        this.cryptoProvider = CachingProvider.of(new CryptoServiceFactory(LightweightExecutorFactoryHolder.INSTANCE));
        this.weakContextProvider = new WeakContextFactory(appModule);
        this.appIdProvider = CachingProvider.of(new AppIdFactory(appModule));
        this.appNameProvider = CachingProvider.of(new AppNameFactory(appModule));
        // The only provider built with OnceProvider rather than CachingProvider; it depends on
        // appNameProvider from the previous line.
        this.configProvider = OnceProvider.of(new ConfigFactory(this.appNameProvider));
        this.webViewProvider = CachingProvider.of(new WebViewManagerFactory(LightweightExecutorFactoryHolder.INSTANCE, this.configProvider, this.contextProvider, this.prefsProvider));
        this.adLoaderProvider = CachingProvider.of(new AdLoaderFactory(this.appIdProvider, this.webViewProvider));
        // Pulls in eight dependencies, including adLoaderProvider, which is itself built from
        // webViewProvider and therefore from configProvider.
        this.adContentLoaderProvider = CachingProvider.of(new AdContentLoaderFactory(this.executorProvider, this.contextProvider, this.weakContextProvider, LightweightExecutorFactoryHolder.INSTANCE, this.sessionProvider, this.scheduledExecutorProvider, this.adLoaderProvider, this.prefsProvider));
        this.settingsProvider = CachingProvider.of(new AppSettingsFactory(settingsModule));
        this.eventProvider = CachingProvider.of(new EventServiceFactory(LightweightExecutorFactoryHolder.INSTANCE));
        this.adapterProvider = CachingProvider.of(new AdapterServiceFactory(this.contextProvider, this.prefsProvider, this.sessionProvider, this.requestHandlerProvider, this.cryptoProvider, this.adContentLoaderProvider, this.settingsProvider, this.eventProvider));
        // Lets factories receive this component itself; requestProvider and monitorProvider are
        // given it below.
        this.componentProvider = FixedProvider.of(this);
        this.timeProvider = CachingProvider.of(new TimeSourceFactory(appModule));
        this.adsProvider = new AdsServiceFactory(servicesModule);
        // Mixes app-module providers with adsProvider, which comes from the services module, and a
        // static interstitial config holder.
        this.interstitialProvider = CachingProvider.of(new InterstitialServiceFactory(this.contextProvider, this.executorProvider, this.timeProvider, this.prefsProvider, this.adsProvider, InterstitialConfigFactoryHolder.INSTANCE));
        this.listenerProvider = CachingProvider.of(new ListenerSetFactory(this.interstitialProvider, LightweightExecutorFactoryHolder.INSTANCE));
        this.requestProvider = CachingProvider.of(new RequestServiceFactory(this.componentProvider, this.contextProvider, this.timeProvider, this.prefsProvider, this.listenerProvider, LightweightExecutorFactoryHolder.INSTANCE, this.scheduledExecutorProvider));
        this.storageProvider = CachingProvider.of(new AppStorageFactory(appModule));
        this.mainServiceProvider = CachingProvider.of(new MainServiceFactory(this.contextProvider));
        this.objectCreatorProvider = new ObjectCreatorFactory(servicesModule);
        this.gateProvider = CachingProvider.of(new AccessGateFactory(this.contextProvider, this.prefsProvider, this.storageProvider));
        this.bridgeProvider = CachingProvider.of(new EventBridgeFactory(this.clockProvider));
        this.lowPriorityProvider = CachingProvider.of(LowPriorityFactory.INSTANCE);
        // Raw-typed bare factory; it is only used as the input to retryProvider on the next line.
        this.retryTaskProvider = new RetryTaskFactory(LightweightExecutorFactoryHolder.INSTANCE, this.contextProvider);
        this.retryProvider = CachingProvider.of(new RetryHandlerFactory(this.retryTaskProvider, this.clockProvider));
        // Like retryTaskProvider, this is left unwrapped and feeds the wrapped retryCacheProvider
        // built after it.
        this.cacheProvider = new ResponseCacheFactory(LightweightExecutorFactoryHolder.INSTANCE, this.contextProvider);
        this.retryCacheProvider = CachingProvider.of(new CacheRetryHandlerFactory(this.cacheProvider, this.clockProvider));
        this.signalProvider = CachingProvider.of(new SignalServiceFactory(this.clockProvider));
        this.monitorProvider = new AppMonitorFactory(appModule, this.componentProvider);
        this.pingProvider = new PingServiceFactory(this.contextProvider);
        this.registryProvider = CachingProvider.of(RegistryFactory.INSTANCE);
        this.validatorProvider = CachingProvider.of(RequestValidatorFactory.INSTANCE);
        this.viewProvider = CachingProvider.of(new ViewManagerFactory(this.webViewProvider, LightweightExecutorFactoryHolder.INSTANCE));
        this.listenerHandlerProvider = CachingProvider.of(new ListenerHandlerFactory(appModule, this.sessionProvider));
        this.sessionManagerProvider = new SessionManagerFactory(servicesModule);
        this.permissionProvider = CachingProvider.of(new PermissionServiceFactory(permissionModule, this.contextProvider, this.prefsProvider));
        this.moduleProvider = new ModuleServiceFactory(servicesModule);
        this.trackerProvider = new UsageTrackerFactory(servicesModule);
        // Left unwrapped, so each get builds through ResultResolverFactory with the shared
        // scheduled executor and clock providers.
        this.resolverProvider = new ResultResolverFactory(this.scheduledExecutorProvider, this.clockProvider);
        this.hostProvider = CachingProvider.of(HostServiceFactory.INSTANCE);
        this.clientProvider = CachingProvider.of(ClientServiceFactory.INSTANCE);
        this.contextServiceProvider = CachingProvider.of(new ContextServiceFactory(this.contextProvider));
    }

}
