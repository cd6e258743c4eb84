/*
 * Bridges the Rx-based use cases into coroutines and Flow. Each bridge builds the use case's Rx
 * source, subscribes to and observes it on a scheduler made from the use case's threadExecutor,
 * then either suspends on await or converts it with asFlow. The remaining functions are alternate
 * names that forward to these bridges or to the UseCase and FlowUseCase entry points.
 */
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
    // A new scheduler wraps the executor on each call; using it for both subscribeOn and observeOn
    // keeps subscription and result delivery on the executor's threads.
    val scheduler = Schedulers.from(threadExecutor)
    // await suspends until completion, rethrows the Rx error, and disposes the subscription if the
    // coroutine is cancelled.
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
    // The observable is built right away, but asFlow subscribes only when the flow is collected,
    // once for each collector.
    return observable.asFlow()
}

/*
 * The forms the screens call the use cases by.
 */

suspend fun <T : Any, P> SingleUseCase<T, P>.awaitSingleWith(param: P): T = invoke(param)

suspend fun <T : Any, P> SingleUseCase<T, P>.awaitResult(param: P): T = invoke(param)

suspend fun <P> CompletableUseCase<P>.awaitResult(param: P) = awaitCompletableWith(param)

suspend fun <T : Any, P> SingleUseCase<T, P>.executeAwait(param: P): T = invoke(param)

suspend fun <P> CompletableUseCase<P>.awaitExecution(param: P) = awaitCompletableWith(param)

/**
 * Goes through UseCase's invoke, so the dispatcher switch and the trace still apply.
 */
suspend fun <R> UseCase<Unit, R>.execute(): R = invoke(Unit)

fun <T : Any> ObservableUseCase<T, Unit>.observeAsFlow(): Flow<T> = asFlowWith(Unit)

fun <T : Any, P> ObservableUseCase<T, P>.observeAsFlow(param: P): Flow<T> = asFlowWith(param)

fun <R> FlowUseCase<Unit, R>.observe(): Flow<R> = execute(Unit)

fun <P, R> FlowUseCase<P, R>.observe(param: P): Flow<R> = execute(param)

fun <T : Any> ObservableUseCase<T, Unit>.observe(): Flow<T> = asFlowWith(Unit)

suspend fun <R> UseCase<Unit, R>.runCase(): R = invoke(Unit)
