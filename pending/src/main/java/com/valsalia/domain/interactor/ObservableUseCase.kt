package com.valsalia.domain.interactor

import com.valsalia.core.utils.RxBreadcrumbException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Unlike the Completable and Single variants, this class has no parallel guard and no
 * trackTelemetry wrapping.
 */
abstract class ObservableUseCase(
    val threadExecutor: TaskExecutor,
    private val postExecutionThread: PermissionSource
) {
    val dispatcher: CoroutineDispatcher = threadExecutor.asCoroutineDispatcher()

    val disposables = CompositeDisposable()

    fun dispose() {
        disposables.d()
    }

    abstract fun buildUseCaseObservable(params: Any?): Observable<*>

    open fun executeWithObserver(
        observer: rp.b_2<Any>,
        params: Any?
    ) {
        g9.a_2.a(observer)

        val scheduler = up.a_2.b(threadExecutor)
        // Built eagerly, before any subscription, with no running flag. Every call starts a new
        // chain, even while an earlier one is still active.
        val observable = buildUseCaseObservable(params)
        // Keeps the subscription site in errors raised later on other threads
        val breadcrumb = RxBreadcrumbException()
        observable
            .M { error: Throwable -> error.addSuppressed(breadcrumb) }
            .N0(scheduler)
            .Z0(scheduler)
            .r0(postExecutionThread.observePermission())
            .subscribeWith(observer)
            .track()
            .trackAsDisposable()
    }

    /**
     * onComplete defaults to a no-op, so callers that only want the emitted items can leave it
     * out.
     */
    fun execute(
        params: Any?,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit = {},
        onNext: (Any) -> Unit
    ) {
        object : rp.b_2<Any>() {
            override fun onComplete() = onComplete.invoke()

            override fun onError(t: Throwable) = onError.invoke(t)

            override fun onNext(t: Any) = onNext.invoke(t)
        }.let {
            executeWithObserver(it, params)
        }
    }

    private fun Disposable.trackAsDisposable(): Disposable {
        return apply { disposables.c(this) }
    }

    private fun Disposable.track(): Disposable {
        return apply {
            g9.a_2.a(this)
            g9.a_2.a(disposables)
        }
    }
}
