/*
 * Provider-backed factory that assembles a WorkerComponent from five injected providers. Each get
 * call resolves all five providers and builds a new component, so the result's sharing depends
 * entirely on those providers.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ComponentFactory implements ProviderFactory {
    public final InstanceProvider<CoreService> coreProvider;
    public final InstanceProvider<HelperService> helperProvider;
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<Worker> workerProvider;
    public final InstanceProvider<Clock> clockProvider;

    public ComponentFactory(InstanceProvider<CoreService> coreProvider, InstanceProvider<HelperService> helperProvider, InstanceProvider<Executor> executorProvider, InstanceProvider<Worker> workerProvider, InstanceProvider<Clock> clockProvider) {
        this.coreProvider = coreProvider;
        this.helperProvider = helperProvider;
        this.executorProvider = executorProvider;
        this.workerProvider = workerProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Static shortcut that is equivalent to calling the constructor with the same five providers.
     */
    public static ComponentFactory create(InstanceProvider<CoreService> coreProvider, InstanceProvider<HelperService> helperProvider, InstanceProvider<Executor> executorProvider, InstanceProvider<Worker> workerProvider, InstanceProvider<Clock> clockProvider) {
        return new ComponentFactory(coreProvider, helperProvider, executorProvider, workerProvider, clockProvider);
    }

    @Override
    public final Object get() {
        // Arguments are resolved left to right, core through clock, and any provider failure
        // aborts the build before the WorkerComponent is created.
        return new WorkerComponent(coreProvider.get(), helperProvider.get(), executorProvider.get(), workerProvider.get(), clockProvider.get());
    }
}
