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
suspend fun CompletableUseCase<Unit>.awaitCompletable() {
    awaitCompletableWith(Unit)
}

suspend fun <P> CompletableUseCase<P>.awaitCompletableWith(param: P) {
    // Both work and result delivery run on the executor from schedulerKey(); await then resumes
    // the caller's coroutine.
    val scheduler = Schedulers.from(threadExecutor)
    this.buildUseCaseObservable(param)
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
suspend fun <T : Any> SingleUseCase<T, Unit>.awaitSingle(): T {
    // Unit stands in for use cases that take no parameter.
    return invoke(Unit)
}

suspend operator fun <T : Any, P> SingleUseCase<T, P>.invoke(param: P): T {
    val scheduler = Schedulers.from(threadExecutor)
    return this.buildUseCaseObservable(param)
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
fun <T : Any> ObservableUseCase<T, Unit>.asFlow(): Flow<T> {
    return asFlowWith(Unit)
}

fun <T : Any, P> ObservableUseCase<T, P>.asFlowWith(param: P): Flow<T> {
    val scheduler = Schedulers.from(threadExecutor)
    val observable = this.buildUseCaseObservable(param)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
    // Cold: each collection subscribes anew, and cancelling the collector disposes the
    // subscription.
    return observable.asFlow()
}
