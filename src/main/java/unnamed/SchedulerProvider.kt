package unnamed

import io.reactivex.Scheduler as r25

class SchedulerProvider {
    /**
     * Throws when no main-thread scheduler is set up, and otherwise passes it through the cr4.b
     * hook if one is installed.
     */
    fun mainThreadScheduler(): r25 {
        var scheduler: r25 = AndroidSchedulerHolder.mainThread
            ?: throw NullPointerException("scheduler == null")
        // apply the installed main-thread hook, if one is set
        val handler = cr4.b
        if (handler != null) {
            scheduler = cr4.a(handler, scheduler)
        }
        return scheduler
    }

    /**
     * Unlike the main-thread scheduler, the io scheduler has no null check before the cr4.j hook
     * is applied.
     */
    fun ioScheduler(): r25 {
        var scheduler: r25 = IoSchedulers.io
        // apply the installed io hook, if one is set
        val handler = cr4.j
        if (handler != null) {
            scheduler = cr4.b(handler, scheduler)
        }
        return scheduler
    }
}
