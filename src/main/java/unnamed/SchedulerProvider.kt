package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

class SchedulerProvider {
    /**
     * Throws when no main-thread scheduler is set up, and otherwise passes it through RxAndroid's
     * main-thread hook if one is installed.
     */
    fun mainThreadScheduler(): Scheduler {
        var scheduler: Scheduler = AndroidSchedulerHolder.mainThread
            ?: throw NullPointerException("scheduler == null")
        // apply the installed main-thread hook, if one is set
        val handler = RxAndroidPlugins.getOnMainThreadSchedulerHandler()
        if (handler != null) {
            scheduler = handler.apply(scheduler)
        }
        return scheduler
    }

    /**
     * Unlike the main-thread scheduler, the io scheduler has no null check before RxJava's io hook
     * is applied.
     */
    fun ioScheduler(): Scheduler {
        var scheduler: Scheduler = Schedulers.io()
        // apply the installed io hook, if one is set
        val handler = RxJavaPlugins.getIoSchedulerHandler()
        if (handler != null) {
            scheduler = handler.apply(scheduler)
        }
        return scheduler
    }
}
