/*
 * Extension functions that subscribe to each RxJava type with only an error handler, so values and
 * completion are ignored and any error is sent to Logger instead of being left unhandled. Callers
 * keep the returned Disposable to cancel the subscription.
 */
package com.valsalia.core.utils

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Single
import app.logging2.Logger

/**
 * Subscribes and catches exceptions without crash.
 *
 * @see [subscribeBy]
 */
fun Completable.subscribeCompletableLogged(): Disposable {
    return this.subscribeBy(
            onError = { error -> logCompletableError(error) }
    )
}

fun Flowable<*>.subscribeObservableLogged(): Disposable {
    return this.subscribeBy(
            onError = { error -> logObservableError(error) }
    )
}

fun Observable<*>.subscribeFlowableLogged(): Disposable {
    return this.subscribeBy(
            onError = { error -> logFlowableError(error) }
    )
}

fun Single<*>.subscribeSingleLogged(): Disposable {
    return this.subscribeBy(
            onError = { error -> logSingleError(error) }
    )
}

private fun logCompletableError(error: Throwable) {
    Logger.error(throwable = error)
}

private fun logSingleError(error: Throwable) {
    Logger.error(throwable = error)
}

private fun logFlowableError(error: Throwable) {
    Logger.error(throwable = error)
}

private fun logObservableError(error: Throwable) {
    Logger.error(throwable = error)
}

/**
 * Wraps the receiver, null included, so it can pass through RxJava streams, which reject null
 * items.
 */
fun <T : Any> T?.toRxNullable(): RxNullable<T> = RxNullable<T>(this)
