package unnamed

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

// The RxAndroid and RxJava scheduler parts SchedulerProvider reads.

/** RxAndroid's main-thread scheduler before its hook is applied. */
object AndroidSchedulerHolder {
    val mainThread: Scheduler? = AndroidSchedulers.from(Looper.getMainLooper())
}

/** RxJava's io scheduler. */
object IoSchedulers {
    val io: Scheduler
        get() = Schedulers.io()
}

/** The scheduler hooks: b is RxAndroid's main-thread hook, j RxJava's io hook; a and b apply one. */
object cr4 {
    val b: Function<Scheduler, Scheduler>?
        get() = RxAndroidPlugins.getOnMainThreadSchedulerHandler()
    val j: Function<in Scheduler, out Scheduler>?
        get() = RxJavaPlugins.getIoSchedulerHandler()

    fun a(handler: Function<Scheduler, Scheduler>, scheduler: Scheduler): Scheduler = handler.apply(scheduler)
    fun b(handler: Function<in Scheduler, out Scheduler>, scheduler: Scheduler): Scheduler = handler.apply(scheduler)
}

typealias SchedulerDefinition = SchedulerProvider

val SchedulerProvider.ioScheduler: Scheduler
    get() = ioScheduler()

fun SchedulerProvider.androidMainThread(): Scheduler = mainThreadScheduler()
