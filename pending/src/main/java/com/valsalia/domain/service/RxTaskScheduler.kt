package com.valsalia.domain.service

import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.retryCompletable
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import sp.SchedulerProvider
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RxTaskScheduler(private val dispatcher: TaskDispatcher) : NotificationRegistrar {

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
        SchedulerProvider.fromExecutor(Executors.newSingleThreadExecutor { Thread(it, "RxJobScheduler") })

    init {
        // The composite is new and empty here, so this subscription is always made.
        if (disposables.size() == 0) {
            taskSubject.J0(scheduler)
                .p0(scheduler)
                .t { task ->
                    retryCompletable(
                        dispatcher.dispatch(task),
                        5,
                        30,
                        TimeUnit.SECONDS,
                        FACTORY::shouldRetry,
                    ).F()
                }
                .q { dispatcher.stop() }
                .M()
                .addTo(disposables)
        }
    }

    override fun start() {
        disposables.clear()
    }

    override fun register(type: NotificationType) {
        taskSubject.onNext(type)
    }

    companion object FACTORY {
        @JvmStatic
        fun shouldRetry(i: Int, throwable: Throwable): Boolean = i < 3
    }
}
