/*
 * Runs a Single-producing case on the task executor and hands its one value or error to an
 * observer on the scheduler from the permission source. buildUseCaseObservable supplies the
 * source, and executeWithObserver guards it with a running flag. That flag only blocks overlapping
 * runs when parallelAllowed is false, and here it defaults to true. Subscriptions are added to
 * disposables, and dispose() clears them while keeping the case usable.
 */
package com.valsalia.domain.interactor

import com.valsalia.core.utils.RxBreadcrumbException
import com.valsalia.domain.utils.log.UseCaseParallelException
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.concurrent.atomic.AtomicBoolean

abstract class SingleUseCase<T : Any, in Params> constructor(
    val threadExecutor: TaskExecutor,
    private val postExecutionThread: PermissionSource,
    private val parallelAllowed: Boolean = true
) {
    val dispatcher: CoroutineDispatcher = threadExecutor.asCoroutineDispatcher()

    val disposables = CompositeDisposable()
    /**
     * Set when a subscription takes the resource in Single.using and reset by its disposer; it is
     * also read as a quick check before the chain is built.
     */
    private val running = AtomicBoolean(false)

    fun dispose() {
        disposables.clear()
    }

    abstract fun buildUseCaseObservable(params: Params): Single<T>

    open fun executeWithObserver(
        observer: DisposableSingleObserver<T>,
        params: Params
    ) {
        requireNotNull(observer)
        // Example: with parallelAllowed false and one run pending, a second call gets
        // UseCaseParallelException on the calling thread, and nothing is subscribed.
        if (running.get() && !parallelAllowed) {
            observer.onError(alreadyRunningException(params))
            return
        }
        val scheduler = Schedulers.from(threadExecutor)
        // The running flag is taken on subscription and released once the source terminates
        val single = Single.using<T, Unit>(
            { if (running.getAndSet(true) && !parallelAllowed) throw alreadyRunningException(params) },
            { buildUseCaseObservable(params) },
            { running.set(false) }
        )
        // Keeps the subscription site in errors raised later on other threads
        val breadcrumb = RxBreadcrumbException()
        withSingleTelemetry(
            single
                .doOnError { error: Throwable -> error.addSuppressed(breadcrumb) }
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(postExecutionThread.observePermission())
        )
            .subscribeWith(observer)
            .track()
            .trackAsDisposable()
    }

    /**
     * Adapts the two lambdas into a fresh observer on each call.
     */
    fun execute(params: Params, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) {
        object : DisposableSingleObserver<T>() {
            override fun onSuccess(v: T) = onSuccess.invoke(v)

            override fun onError(t: Throwable) = onError.invoke(t)
        }.let {
            executeWithObserver(it, params)
        }
    }

    private fun alreadyRunningException(params: Params): UseCaseParallelException {
        return UseCaseParallelException("UseCase is already initiated. Params:  $params", this::class.java.name)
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
