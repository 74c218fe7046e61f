/*
 * Runs on the controller's worker thread to build the upload components in a fixed order
 * (database, scheduler, network monitor, queue, state tracker), storing each on the controller
 * after its initialize call. It then checks registeredComponents against initializedComponents,
 * marks the controller initialized, prepares storage, records a first timestamp and hands off to
 * afterInitialization.
 */
package unnamed;

public final class ComponentInitializer implements Runnable {

    public final UploadListener listener;
    public final UploadController owner;

    public ComponentInitializer(UploadController controller, UploadListener listener) {
        this.owner = controller;
        this.listener = listener;
    }

    @Override
    public final void run() {
        UploadController controller = this.owner;
        controller.runtime.worker().checkOnWorkerThread();
        UploadDatabase database = new UploadDatabase(controller);
        database.initialize();
        controller.database = database;
        controller.runtime.configHolder.sharedConfig = controller.sharedConfig;
        UploadScheduler scheduler = new UploadScheduler(controller);
        scheduler.initialize();
        controller.scheduler = scheduler;
        NetworkMonitor networkMonitor = new NetworkMonitor(controller);
        networkMonitor.initialize();
        controller.networkMonitor = networkMonitor;
        UploadQueue queue = new UploadQueue(controller);
        queue.initialize();
        controller.queue = queue;
        controller.stateTracker = new UploadStateTracker(controller);
        // A mismatch is only logged; initialization still proceeds and initialized is set.
        if(controller.registeredComponents != controller.initializedComponents) {
            controller.runtime.logger().errors.log("Not all upload components initialized", controller.registeredComponents, controller.initializedComponents);
        }

        controller.initialized = true;
        controller.runtime.worker().checkOnWorkerThread();
        controller.storage().prepare();
        // Record the first timestamp only once.
        if(controller.runtime.preferences().storedTimestamp.get() == 0L) {
            // A stored value of 0 counts as unset, so any nonzero timestamp is kept.
            controller.runtime.preferences().storedTimestamp.set(controller.runtime.clock.currentTimeMillis());
        }

        controller.afterInitialization();
    }
}
