package app.rx

import app.rx.scheduling.MainThreadScheduler
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Schedulers for work handed to the terminal SDK: SDK calls are made on the main thread (where the
 * SDK also delivers its callbacks), results are handed on to a given executor.
 */
object RxSchedulers {
    @JvmStatic
    fun sdkCallScheduler(): Scheduler = MainThreadScheduler.mainThread()

    @JvmStatic
    fun fromExecutor(executor: Executor): Scheduler = Schedulers.from(executor)
}
