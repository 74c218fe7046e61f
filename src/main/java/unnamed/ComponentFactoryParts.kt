package unnamed

import java.util.concurrent.Executor

/**
 * Stateless holders, grouped by WorkerComponent below.
 */
class CoreService
class HelperService
class Worker

/** The services a worker runs with. */
class WorkerComponent(val core: CoreService, val helper: HelperService, val executor: Executor, val worker: Worker, val clock: Clock)
