/*
 * Wires the ads object graph by hand. Four modules hand out what comes from outside: the
 * application context and what is read from it, plus a few plain services. The plain classes hold
 * what the graph builds. Each factory implements InstanceProvider by calling get() on the
 * providers it was given and passing the results to a constructor or module method. No factory
 * caches its product: every get() builds a new object and asks each dependency provider again, so
 * products share an instance only if the providers passed in do. The one exception is the
 * lightweight executor, made once; AppModule also keeps one context.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.internal.zzb
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory

// Modules: what the graph is given from outside.

/** The application's context and what is read from it. */
class AppModule(context: Context) {
    /**
     * Keeps the application context when there is one, so products do not hold an activity; a
     * context whose applicationContext is null is kept as given.
     */
    private val context: Context = context.applicationContext ?: context

    fun provideContext() = context
    fun providePrefs() = AppPrefs(context)
    /**
     * Each call wraps the same kept context in a new WeakReference.
     */
    fun provideWeakContext() = WeakReference(context)
    fun provideAppId(): String = context.packageName
    /**
     * Asks the package manager for the label on every call, so AppNameFactory repeats this lookup
     * for each Config it feeds.
     */
    fun provideAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
    fun provideTimeSource() = TimeSource()
    fun provideStorage() = AppStorage(context)
    fun provideMonitor(component: BaseAppComponent) = AppMonitor(context, component)
    /**
     * Each call returns a new handler around the session passed in; the listener-holder handler
     * below differs only in its value type.
     */
    fun provideRequestHandler(session: Session) = RequestHandler<RequestKey, AdapterHolder>(session)
    fun provideListenerHandler(session: Session) = RequestHandler<RequestKey, AdapterListenerHolder>(session)
}

/**
 * Keeps no state; every method returns a new object.
 */
class ServicesModule {
    fun provideAdsService() = zzb()
    fun provideObjectCreator() = ObjectCreator()
    fun provideSessionManager() = SessionManager()
    fun provideModuleService() = ModuleService()
    fun provideUsageTracker() = UsageTracker()
}

class PermissionModule {
    fun providePermissionService(context: Context, prefs: AppPrefs) = PermissionService(context, prefs)
}

class SettingsModule {
    fun provideSettings() = AppSettings()
}

class ClockModule {
    /**
     * The wall clock is the only Clock the graph gets, so time-dependent products read
     * System.currentTimeMillis.
     */
    fun provideClock(): Clock = WallClock()
}

// What the graph provides.

class TaskScheduler(val threadPriority: Int)
class IdGenerator
class Session(val idGenerator: IdGenerator)
class AppPrefs(val context: Context)
class RequestKey
class AdapterHolder
class RequestHandler<K, V>(val session: Session)
class CryptoService(val executor: Executor)
class Config(val appName: String)
class WebViewManager(val executor: Executor, val config: Config, val context: Context, val prefs: AppPrefs)
class AdLoader(val appId: String, val webViewManager: WebViewManager)
class AdContentLoader(
    val mainExecutor: Executor, val context: Context, val weakContext: WeakReference<Context>,
    val executor: Executor, val session: Session, val scheduledExecutor: ScheduledExecutorService,
    val adLoader: AdLoader, val prefs: AppPrefs,
)
class AppSettings
class EventService(val executor: Executor)
class AdapterService(
    val context: Context, val prefs: AppPrefs, val session: Session,
    val requestHandler: RequestHandler<RequestKey, AdapterHolder>, val crypto: CryptoService,
    val loader: AdContentLoader, val settings: AppSettings, val events: EventService,
)
class TimeSource
class InterstitialConfig
class InterstitialService(
    val context: Context, val executor: Executor, val time: TimeSource, val prefs: AppPrefs,
    val ads: zzb, val config: InterstitialConfig,
)
class InterstitialEvent
class ListenerSet<T>(val service: InterstitialService, val executor: Executor)
class RequestService(
    val component: BaseAppComponent, val context: Context, val time: TimeSource, val prefs: AppPrefs,
    val listeners: ListenerSet<InterstitialEvent>, val executor: Executor,
    val scheduledExecutor: ScheduledExecutorService,
)
class AppStorage(val context: Context)
class MainService(val context: Context)
class ObjectCreator
class AccessGate(val context: Context, val prefs: AppPrefs, val storage: AppStorage)
class EventBridge(val clock: Clock)
class RetryTask(val executor: Executor, val context: Context)
/**
 * Takes a provider rather than an instance, so the handler can obtain its source later and more
 * than once.
 */
class RetryHandler<T>(val source: InstanceProvider<*>, val clock: Clock)
class ResponseCache(val executor: Executor, val context: Context)
class CacheEntry
class SignalService(val clock: Clock)
class AppMonitor(val context: Context, val component: BaseAppComponent)
class PingService(val context: Context)
class RegistryEntry
class RequestValidator
class ViewManager(val webViewManager: WebViewManager, val executor: Executor)
class SessionManager
class PermissionService(val context: Context, val prefs: AppPrefs)
class ModuleService
class UsageTracker
class ResultResolver(val scheduledExecutor: ScheduledExecutorService, val clock: Clock)
class HostService
class ClientService
class ContextService(val context: Context)

// Factories: each get builds its product from its module or providers.

/** Runs each task on the main looper. */
object MainExecutorFactory : InstanceProvider<Executor> {
    /**
     * Each get makes a new Handler on the main looper. Executors from different calls are distinct
     * objects, but all of them run tasks on the main thread. A task is always posted, never run
     * inline, even from the main thread. The boolean post returns, false when the looper is
     * quitting, is not checked.
     */
    override fun get(): Executor {
        val handler = Handler(Looper.getMainLooper())
        return Executor { handler.post(it) }
    }
}

/** The shared background executor for light work; its daemon threads are made as needed. */
object LightweightExecutorFactory {
    /**
     * Built on first use under the lazy delegate's default lock, so concurrent first callers still
     * share one pool. A cached pool starts a thread only when no idle one is free and ends threads
     * idle for sixty seconds; daemon threads do not keep the JVM from exiting.
     */
    private val executor: Executor by lazy {
        Executors.newCachedThreadPool { Thread(it, "ads-lightweight").apply { isDaemon = true } }
    }

    /**
     * JvmStatic lets Java callers reach provideExecutor on the class without going through
     * INSTANCE.
     */
    @JvmStatic
    fun provideExecutor(): Executor = executor
}

/**
 * Every get returns the single pool above, unlike every other provider here.
 */
object LightweightExecutorFactoryHolder : InstanceProvider<Executor> {
    override fun get() = LightweightExecutorFactory.provideExecutor()
}

object ThreadFactoryFactory : InstanceProvider<ThreadFactory> {
    /**
     * Java's default factory: non-daemon threads at normal priority in the caller's thread group.
     */
    override fun get(): ThreadFactory = Executors.defaultThreadFactory()
}

class ScheduledExecutorFactory(private val threadFactory: InstanceProvider<ThreadFactory>) : InstanceProvider<ScheduledExecutorService> {
    /**
     * Each get builds a new one-thread scheduled pool, so every product that asks gets its own
     * pool and thread, and its holder owns the pool's shutdown.
     */
    override fun get(): ScheduledExecutorService = Executors.newScheduledThreadPool(1, threadFactory.get())
}

object SchedulerFactory : InstanceProvider<TaskScheduler> {
    /**
     * NORM_PRIORITY is 5; LowPriorityFactory passes MIN_PRIORITY, which is 1.
     */
    override fun get() = TaskScheduler(Thread.NORM_PRIORITY)
}

object LowPriorityFactory : InstanceProvider<TaskScheduler> {
    override fun get() = TaskScheduler(Thread.MIN_PRIORITY)
}

class ClockFactory(private val module: ClockModule) : InstanceProvider<Clock> {
    override fun get() = module.provideClock()
}

object IdGeneratorFactory : InstanceProvider<IdGenerator> {
    override fun get() = IdGenerator()
}

/**
 * With IdGeneratorFactory, each session gets a newly made IdGenerator, so no two sessions share
 * one through this factory.
 */
class SessionFactory(private val idGenerator: InstanceProvider<IdGenerator>) : InstanceProvider<Session> {
    override fun get() = Session(idGenerator.get())
}

class AppContextFactory(private val module: AppModule) : InstanceProvider<Context> {
    override fun get() = module.provideContext()
}

class AppPrefsFactory(private val module: AppModule) : InstanceProvider<AppPrefs> {
    override fun get() = module.providePrefs()
}

class RequestHandlerFactory(private val module: AppModule, private val session: InstanceProvider<Session>) :
    InstanceProvider<RequestHandler<RequestKey, AdapterHolder>> {
    override fun get() = module.provideRequestHandler(session.get())
}

class CryptoServiceFactory(private val executor: InstanceProvider<Executor>) : InstanceProvider<CryptoService> {
    override fun get() = CryptoService(executor.get())
}

class WeakContextFactory(private val module: AppModule) : InstanceProvider<WeakReference<Context>> {
    override fun get() = module.provideWeakContext()
}

class AppIdFactory(private val module: AppModule) : InstanceProvider<String> {
    override fun get() = module.provideAppId()
}

class AppNameFactory(private val module: AppModule) : InstanceProvider<String> {
    override fun get() = module.provideAppName()
}

/**
 * The name is read through its provider at each get; with AppNameFactory that means a fresh label
 * lookup per Config.
 */
class ConfigFactory(private val appName: InstanceProvider<String>) : InstanceProvider<Config> {
    override fun get() = Config(appName.get())
}

class WebViewManagerFactory(
    private val executor: InstanceProvider<Executor>, private val config: InstanceProvider<Config>,
    private val context: InstanceProvider<Context>, private val prefs: InstanceProvider<AppPrefs>,
) : InstanceProvider<WebViewManager> {
    override fun get() = WebViewManager(executor.get(), config.get(), context.get(), prefs.get())
}

class AdLoaderFactory(private val appId: InstanceProvider<String>, private val webView: InstanceProvider<WebViewManager>) : InstanceProvider<AdLoader> {
    override fun get() = AdLoader(appId.get(), webView.get())
}

/**
 * Two parameters share the type InstanceProvider<Executor>: mainExecutor goes first and executor
 * fourth. Swapping them where this factory is wired would still compile, so keep the order matched
 * to AdContentLoader's constructor.
 */
class AdContentLoaderFactory(
    private val mainExecutor: InstanceProvider<Executor>, private val context: InstanceProvider<Context>,
    private val weakContext: InstanceProvider<WeakReference<Context>>, private val executor: InstanceProvider<Executor>,
    private val session: InstanceProvider<Session>, private val scheduledExecutor: InstanceProvider<ScheduledExecutorService>,
    private val adLoader: InstanceProvider<AdLoader>, private val prefs: InstanceProvider<AppPrefs>,
) : InstanceProvider<AdContentLoader> {
    /**
     * Each get calls every provider once, so one loader brings its own Session, scheduled pool and
     * AdLoader, each with its own WebViewManager, unless those providers cache.
     */
    override fun get() = AdContentLoader(
        mainExecutor.get(), context.get(), weakContext.get(), executor.get(), session.get(),
        scheduledExecutor.get(), adLoader.get(), prefs.get(),
    )
}

class AppSettingsFactory(private val module: SettingsModule) : InstanceProvider<AppSettings> {
    override fun get() = module.provideSettings()
}

class EventServiceFactory(private val executor: InstanceProvider<Executor>) : InstanceProvider<EventService> {
    override fun get() = EventService(executor.get())
}

/**
 * The session passed here and the one inside the request handler come from separate get calls, so
 * with SessionFactory behind both they are two different Session objects.
 */
class AdapterServiceFactory(
    private val context: InstanceProvider<Context>, private val prefs: InstanceProvider<AppPrefs>,
    private val session: InstanceProvider<Session>,
    private val requestHandler: InstanceProvider<RequestHandler<RequestKey, AdapterHolder>>,
    private val crypto: InstanceProvider<CryptoService>, private val loader: InstanceProvider<AdContentLoader>,
    private val settings: InstanceProvider<AppSettings>, private val events: InstanceProvider<EventService>,
) : InstanceProvider<AdapterService> {
    override fun get() = AdapterService(
        context.get(), prefs.get(), session.get(), requestHandler.get(), crypto.get(), loader.get(),
        settings.get(), events.get(),
    )
}

class TimeSourceFactory(private val module: AppModule) : InstanceProvider<TimeSource> {
    override fun get() = module.provideTimeSource()
}

class AdsServiceFactory(private val module: ServicesModule) : InstanceProvider<zzb> {
    override fun get() = module.provideAdsService()
}

/**
 * Keeps no state; each get returns a new default InterstitialConfig.
 */
object InterstitialConfigFactoryHolder : InstanceProvider<InterstitialConfig> {
    override fun get() = InterstitialConfig()
}

class InterstitialServiceFactory(
    private val context: InstanceProvider<Context>, private val executor: InstanceProvider<Executor>,
    private val time: InstanceProvider<TimeSource>, private val prefs: InstanceProvider<AppPrefs>,
    private val ads: InstanceProvider<zzb>, private val config: InstanceProvider<InterstitialConfig>,
) : InstanceProvider<InterstitialService> {
    override fun get() = InterstitialService(context.get(), executor.get(), time.get(), prefs.get(), ads.get(), config.get())
}

class ListenerSetFactory(private val service: InstanceProvider<InterstitialService>, private val executor: InstanceProvider<Executor>) :
    InstanceProvider<ListenerSet<InterstitialEvent>> {
    override fun get() = ListenerSet<InterstitialEvent>(service.get(), executor.get())
}

/**
 * Receives a provider of the root component itself, so each RequestService holds the graph that
 * built it.
 */
class RequestServiceFactory(
    private val component: InstanceProvider<BaseAppComponent>, private val context: InstanceProvider<Context>,
    private val time: InstanceProvider<TimeSource>, private val prefs: InstanceProvider<AppPrefs>,
    private val listeners: InstanceProvider<ListenerSet<InterstitialEvent>>, private val executor: InstanceProvider<Executor>,
    private val scheduledExecutor: InstanceProvider<ScheduledExecutorService>,
) : InstanceProvider<RequestService> {
    override fun get() = RequestService(
        component.get(), context.get(), time.get(), prefs.get(), listeners.get(), executor.get(), scheduledExecutor.get(),
    )
}

class AppStorageFactory(private val module: AppModule) : InstanceProvider<AppStorage> {
    override fun get() = module.provideStorage()
}

class MainServiceFactory(private val context: InstanceProvider<Context>) : InstanceProvider<MainService> {
    override fun get() = MainService(context.get())
}

class ObjectCreatorFactory(private val module: ServicesModule) : InstanceProvider<ObjectCreator> {
    override fun get() = module.provideObjectCreator()
}

class AccessGateFactory(
    private val context: InstanceProvider<Context>, private val prefs: InstanceProvider<AppPrefs>,
    private val storage: InstanceProvider<AppStorage>,
) : InstanceProvider<AccessGate> {
    override fun get() = AccessGate(context.get(), prefs.get(), storage.get())
}

class EventBridgeFactory(private val clock: InstanceProvider<Clock>) : InstanceProvider<EventBridge> {
    override fun get() = EventBridge(clock.get())
}

class RetryTaskFactory(private val executor: InstanceProvider<Executor>, private val context: InstanceProvider<Context>) : InstanceProvider<RetryTask> {
    override fun get() = RetryTask(executor.get(), context.get())
}

/**
 * Hands over the RetryTask provider unresolved rather than one task; only the clock is read at
 * build time.
 */
class RetryHandlerFactory(private val tasks: InstanceProvider<RetryTask>, private val clock: InstanceProvider<Clock>) :
    InstanceProvider<RetryHandler<RetryTask>> {
    override fun get() = RetryHandler<RetryTask>(tasks, clock.get())
}

class ResponseCacheFactory(private val executor: InstanceProvider<Executor>, private val context: InstanceProvider<Context>) : InstanceProvider<ResponseCache> {
    override fun get() = ResponseCache(executor.get(), context.get())
}

/**
 * Same pattern as RetryHandlerFactory: the ResponseCache provider goes in unresolved, while the
 * handler's type argument is CacheEntry.
 */
class CacheRetryHandlerFactory(private val cache: InstanceProvider<ResponseCache>, private val clock: InstanceProvider<Clock>) :
    InstanceProvider<RetryHandler<CacheEntry>> {
    override fun get() = RetryHandler<CacheEntry>(cache, clock.get())
}

class SignalServiceFactory(private val clock: InstanceProvider<Clock>) : InstanceProvider<SignalService> {
    override fun get() = SignalService(clock.get())
}

/**
 * Goes through AppModule, so the monitor gets the module's kept context together with the
 * component read from its provider.
 */
class AppMonitorFactory(private val module: AppModule, private val component: InstanceProvider<BaseAppComponent>) : InstanceProvider<AppMonitor> {
    override fun get() = module.provideMonitor(component.get())
}

class PingServiceFactory(private val context: InstanceProvider<Context>) : InstanceProvider<PingService> {
    override fun get() = PingService(context.get())
}

/**
 * Each get returns a new, empty, mutable map, so consumers never see each other's entries through
 * this provider.
 */
object RegistryFactory : InstanceProvider<HashMap<String, RegistryEntry>> {
    override fun get() = HashMap<String, RegistryEntry>()
}

object RequestValidatorFactory : InstanceProvider<RequestValidator> {
    override fun get() = RequestValidator()
}

class ViewManagerFactory(private val webView: InstanceProvider<WebViewManager>, private val executor: InstanceProvider<Executor>) : InstanceProvider<ViewManager> {
    override fun get() = ViewManager(webView.get(), executor.get())
}

/**
 * Built like RequestHandlerFactory's handler: a new handler around a freshly provided session on
 * every get.
 */
class ListenerHandlerFactory(private val module: AppModule, private val session: InstanceProvider<Session>) :
    InstanceProvider<RequestHandler<RequestKey, AdapterListenerHolder>> {
    override fun get() = module.provideListenerHandler(session.get())
}

class SessionManagerFactory(private val module: ServicesModule) : InstanceProvider<SessionManager> {
    override fun get() = module.provideSessionManager()
}

/**
 * Calls the module on every get with freshly provided context and prefs.
 */
class PermissionServiceFactory(
    private val module: PermissionModule, private val context: InstanceProvider<Context>, private val prefs: InstanceProvider<AppPrefs>,
) : InstanceProvider<PermissionService> {
    override fun get() = module.providePermissionService(context.get(), prefs.get())
}

class ModuleServiceFactory(private val module: ServicesModule) : InstanceProvider<ModuleService> {
    override fun get() = module.provideModuleService()
}

class UsageTrackerFactory(private val module: ServicesModule) : InstanceProvider<UsageTracker> {
    override fun get() = module.provideUsageTracker()
}

class ResultResolverFactory(
    private val scheduledExecutor: InstanceProvider<ScheduledExecutorService>, private val clock: InstanceProvider<Clock>,
) : InstanceProvider<ResultResolver> {
    override fun get() = ResultResolver(scheduledExecutor.get(), clock.get())
}

object HostServiceFactory : InstanceProvider<HostService> {
    override fun get() = HostService()
}

object ClientServiceFactory : InstanceProvider<ClientService> {
    override fun get() = ClientService()
}

class ContextServiceFactory(private val context: InstanceProvider<Context>) : InstanceProvider<ContextService> {
    override fun get() = ContextService(context.get())
}
