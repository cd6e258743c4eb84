package database

import app.rx.scheduling.MainThreadScheduler
import concurrent.SchedulerProvider
import io.reactivex.Scheduler

/**
 * The post-execution side of the use cases (the data module's command executor handle): results are
 * delivered on the main thread.
 */
class PostExecutor : SchedulerProvider {

    override fun scheduler(): Scheduler = MainThreadScheduler.mainThread()
}
