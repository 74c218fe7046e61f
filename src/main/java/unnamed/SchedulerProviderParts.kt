package unnamed

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

// The RxAndroid scheduler SchedulerProvider reads.

/** RxAndroid's main-thread scheduler before its hook is applied. */
object AndroidSchedulerHolder {
    /**
     * Built once, on first use of this object, from the main Looper.
     */
    val mainThread: Scheduler? = AndroidSchedulers.from(Looper.getMainLooper())
}
