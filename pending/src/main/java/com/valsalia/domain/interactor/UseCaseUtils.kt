package com.valsalia.domain.interactor

import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

/**
 * e.g.
 * private val useCase: CompletableUseCase = ...
 * ...
 *
 *     suspend fun foo() {
 *         useCase.awaitCompletable()
 *     }
 */
suspend fun CompletableUseCase.awaitCompletable() {
    awaitCompletableWith(Unit)
}

suspend fun CompletableUseCase.awaitCompletableWith(param: Any?) {
    // Both work and result delivery run on the executor from schedulerKey(); await then resumes
    // the caller's coroutine.
    val scheduler = Schedulers.from(schedulerKey())
    this.createCompletable(param)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .await()
}

/**
 * e.g.
 * private val useCase: SingleUseCase = ...
 * ...
 *
 *     suspend fun foo(): Foo{
 *
 *         val result = useCase.awaitSingle()
 *         ...
 *         return result
 *     }
 */
suspend fun SingleUseCase.awaitSingle(): Any {
    // Unit stands in for use cases that take no parameter.
    return invoke(Unit)
}

suspend operator fun SingleUseCase.invoke(param: Any?): Any {
    val scheduler = Schedulers.from(schedulerKey())
    return this.createSingle(param)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .await()
}

/**
 * e.g.
 * private val useCase: ObservableUseCase = ...
 * ...
 *
 *     fun foo(): Flow<Foo>{
 *         return useCase.asFlow()
 *     }
 */
fun ObservableUseCase.asFlow(): Flow<Any?> {
    return asFlowWith(Unit)
}

fun ObservableUseCase.asFlowWith(param: Any?): Flow<Any?> {
    val scheduler = Schedulers.from(schedulerKey())
    val observable = this.createObservable(param)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
    // Cold: each collection subscribes anew, and cancelling the collector disposes the
    // subscription.
    return observable.asFlow()
}
