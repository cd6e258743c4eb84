/*
 * Runs an Observable-producing case on the task executor and delivers its items and end to an
 * observer on the scheduler from the permission source. No running flag is kept, so overlapping
 * executions each subscribe. Every subscription goes into disposables, which dispose() clears.
 */
package com.valsalia.domain.interactor

import com.valsalia.core.utils.RxBreadcrumbException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.PermissionSource
import threading2.TaskExecutor

abstract class ObservableUseCase<T : Any, in Params>(
    val threadExecutor: TaskExecutor,
    private val postExecutionThread: PermissionSource
) {
    val dispatcher: CoroutineDispatcher = threadExecutor.asCoroutineDispatcher()

    val disposables = CompositeDisposable()

    /** Ends the running subscriptions; the case stays usable (a shared case is executed again by the next screen). */
    fun dispose() {
        disposables.clear()
    }

    abstract fun buildUseCaseObservable(params: Params): Observable<T>

    open fun executeWithObserver(
        observer: DisposableObserver<T>,
        params: Params
    ) {
        requireNotNull(observer)

        // Each call wraps the same executor in a new scheduler, which is used both to subscribe
        // and to dispose.
        val scheduler = Schedulers.from(threadExecutor)
        // The source is built on the calling thread at call time; only the subscription moves to
        // the executor.
        val observable = buildUseCaseObservable(params)
        // Keeps the subscription site in errors raised later on other threads
        val breadcrumb = RxBreadcrumbException()
        // Error tagging comes before the thread switches, so it runs before the error is handed to
        // the observer's scheduler.
        observable
            .doOnError { error: Throwable -> error.addSuppressed(breadcrumb) }
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .observeOn(postExecutionThread.observePermission())
            .subscribeWith(observer)
            .track()
            .trackAsDisposable()
    }

    /**
     * onComplete defaults to a no-op, and onNext comes last so it can be passed as a trailing
     * lambda.
     */
    fun execute(
        params: Params,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit = {},
        onNext: (T) -> Unit
    ) {
        object : DisposableObserver<T>() {
            override fun onComplete() = onComplete.invoke()

            override fun onError(t: Throwable) = onError.invoke(t)

            override fun onNext(t: T) = onNext.invoke(t)
        }.let {
            executeWithObserver(it, params)
        }
    }

    private fun Disposable.trackAsDisposable(): Disposable {
        return apply { disposables.add(this) }
    }

    private fun Disposable.track(): Disposable {
        return apply {
            requireNotNull(this)
            requireNotNull(disposables)
        }
    }
}
