package com.valsalia.domain.service

import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.retryCompletable
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RxTaskScheduler(private val dispatcher: TaskDispatcher) : NotificationRegistrar, SystemLifecycle {

    interface TaskDispatcher {
        fun dispatch(task: NotificationType): Completable
        fun stop()
    }

    /**
     * A PublishSubject drops items that arrive while it has no subscriber, so it is subscribed
     * during construction.
     */
    private val taskSubject = PublishSubject.create<NotificationType>()
    private val disposables = CompositeDisposable()
    /**
     * A single named thread runs all scheduled work one task at a time.
     */
    private val scheduler =
        Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, "RxJobScheduler") })

    init {
        subscribe()
    }

    /**
     * Drops the tasks in progress and starts taking tasks afresh.
     */
    override fun start() {
        disposables.clear()
        subscribe()
    }

    private fun subscribe() {
        if (disposables.size() == 0) {
            // One task at a time, in arrival order; a task that still fails after its retries is
            // dropped so the next one runs.
            taskSubject.subscribeOn(Schedulers.trampoline())
                .observeOn(scheduler)
                .concatMapCompletable { task ->
                    dispatcher.dispatch(task)
                        .retryCompletable(5, 30, TimeUnit.SECONDS, FACTORY::shouldRetry)
                        .onErrorComplete()
                }
                .doFinally { dispatcher.stop() }
                .subscribe()
                .addTo(disposables)
        }
    }

    override fun register(type: NotificationType) {
        taskSubject.onNext(type)
    }

    /** The job scheduler as the notification, shift and settings cases take it (SystemLifecycle). */
    override fun registerListener(notificationType: NotificationType) = register(notificationType)

    companion object FACTORY {
        @JvmStatic
        fun shouldRetry(i: Int, throwable: Throwable): Boolean = i < 3
    }
}
