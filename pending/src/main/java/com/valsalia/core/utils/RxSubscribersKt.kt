package com.valsalia.core.utils

import io.reactivex.a_2
import io.reactivex.disposables.Disposable
import io.reactivex.h_2
import io.reactivex.p_2
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.w_2
import app.logging2.Logger

/**
 * Subscribes and catches exceptions without crash.
 *
 * @see [subscribeBy]
 */
fun a_2.subscribeCompletableLogged(): Disposable {
    // Only errors are handled, by logging; values and completion are ignored. The caller owns the
    // returned Disposable and must dispose it to cancel.
    return this.subscribeBy(
            onError = { error -> logCompletableError(error) }
    )
}

fun h_2<*>.subscribeObservableLogged(): Disposable {
    return this.subscribeBy(
            onError = { error -> logObservableError(error) }
    )
}

fun p_2<*>.subscribeFlowableLogged(): Disposable {
    return this.subscribeBy(
            onError = { error -> logFlowableError(error) }
    )
}

fun w_2<*>.subscribeSingleLogged(): Disposable {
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
 * Wraps null too, so values can pass through streams that reject nulls.
 */
fun Any?.toRxNullable(): RxNullable = RxNullable(this)
