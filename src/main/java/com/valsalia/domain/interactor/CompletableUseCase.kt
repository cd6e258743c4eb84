/*
 * Runs a Completable-producing case on the task executor and reports its end to an observer on the
 * scheduler from the permission source. Subclasses supply buildUseCaseObservable, and
 * executeWithObserver wraps it. A running flag blocks overlapping runs unless parallelAllowed is
 * set. Errors are tagged with the call site, and the subscription is added to disposables. execute
 * adapts two lambdas into an observer.
 */
package com.valsalia.domain.interactor

import com.valsalia.core.utils.RxBreadcrumbException
import com.valsalia.domain.utils.log.UseCaseParallelException
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.concurrent.atomic.AtomicBoolean

abstract class CompletableUseCase<in Params> constructor(
    val threadExecutor: TaskExecutor,
    private val postExecutionThread: PermissionSource,
    private val parallelAllowed: Boolean = false
) {
    /**
     * Exposes the same executor to coroutine callers, so they run on the case's threads.
     */
    val dispatcher: CoroutineDispatcher = threadExecutor.asCoroutineDispatcher()

    val disposables = CompositeDisposable()
    private val running = AtomicBoolean(false)

    /**
     * Disposes the composite itself, so any subscription added afterwards is disposed as soon as
     * it is added.
     */
    fun dispose() {
        disposables.dispose()
    }

    abstract fun buildUseCaseObservable(params: Params): Completable

    open fun executeWithObserver(
        observer: DisposableCompletableObserver,
        params: Params
    ) {
        requireNotNull(observer)
        // This quick check runs on the calling thread. With a run in progress and parallel runs
        // off, the error goes straight to the observer rather than through the post-execution
        // scheduler, and the source is never built.
        if (running.get() && !parallelAllowed) {
            observer.onError(alreadyRunningException(params))
            return
        }

        val scheduler = Schedulers.from(threadExecutor)
        // The running flag is taken on subscription and released once the source terminates
        val completable = Completable.using<Unit>(
            { if (running.getAndSet(true) && !parallelAllowed) throw alreadyRunningException(params) },
            { buildUseCaseObservable(params) },
            { running.set(false) })
        // Keeps the subscription site in errors raised later on other threads
        val breadcrumb = RxBreadcrumbException()
        // doOnError sits before subscribeOn and observeOn, so the breadcrumb is attached before
        // the error is handed to the observer's scheduler.
        withCompletableTelemetry(
            completable
                .doOnError { error: Throwable -> error.addSuppressed(breadcrumb) }
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(postExecutionThread.observePermission())
        )
            .subscribeWith(observer)
            .track()
            .trackAsDisposable()
    }

    fun execute(
        params: Params,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit
    ) {
        object : DisposableCompletableObserver() {
            override fun onComplete() = onComplete.invoke()

            override fun onError(throwable: Throwable) = onError.invoke(throwable)
        }.let {
            executeWithObserver(it, params)
        }
    }

    private fun alreadyRunningException(params: Params): UseCaseParallelException {
        return "UseCase is already initiated. Params:  $params".let {
            UseCaseParallelException(it, this::class.java.name)
        }
    }

    private fun Disposable.trackAsDisposable(): Disposable {
        return apply { disposables.add(this) }
    }

    private fun Disposable.track(): Disposable {
        return apply { requireNotNull(this) }
    }
}
