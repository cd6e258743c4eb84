/*
 * Wraps use-case runs in performance traces named "use-case" and tagged with the use case's class.
 * Single and Completable sources go through RxJava's using, so each subscription starts its own
 * trace, and that trace stops when the subscription ends. Flows get one trace per collection that
 * stops at the first item, and suspending use cases pass a configured trace to
 * withPerformanceTraceContext.
 */
package com.valsalia.domain.interactor

import com.valsalia.core.performance.PerformanceRegistry
import com.valsalia.core.performance.PerformanceTrace
import com.valsalia.core.performance.setTimeout
import com.valsalia.core.performance.setTraceClass
import com.valsalia.core.performance.withPerformanceTraceContext
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun CompletableUseCase<*>.withCompletableTelemetry(
    completable: Completable
): Completable {
    // The lambdas are the resource factory, the source factory and the disposer; using calls the
    // disposer on completion, error or disposal, so the trace is stopped on every exit path.
    return Completable.using(
        { startCompletableTrace() },
        { trace ->
            keepCompletableSource(completable, trace)
        },
        { trace ->
            stopCompletableTrace(trace)
        }
    )
}

internal fun <T : Any> SingleUseCase<T, *>.withSingleTelemetry(
    single: Single<T>
): Single<T> {
    return Single.using(
        { startSingleTrace() },
        { trace ->
            keepSingleSource(single, trace)
        },
        { trace ->
            stopSingleTrace(trace)
        }
    )
}

private fun SingleUseCase<*, *>.startSingleTrace(): PerformanceTrace {
    return PerformanceRegistry.newTrace("use-case").apply {
        setTimeout(900_000L)
        setTraceClass(this@startSingleTrace::class)
        start()
    }
}

private fun stopSingleTrace(trace: PerformanceTrace) {
    trace.stop()
}

/**
 * Returns the Single unchanged; the trace is linked to it only through the surrounding using call.
 */
private fun <T : Any> keepSingleSource(
    single: Single<T>,
    trace: PerformanceTrace
): SingleSource<T> {
    return single
}

private fun CompletableUseCase<*>.startCompletableTrace(): PerformanceTrace {
    return PerformanceRegistry.newTrace("use-case").apply {
        setTimeout(900_000L)
        setTraceClass(this@startCompletableTrace::class)
        start()
    }
}

private fun stopCompletableTrace(trace: PerformanceTrace) {
    trace.stop()
}

private fun keepCompletableSource(
    completable: Completable,
    trace: PerformanceTrace
): CompletableSource {
    return completable
}

internal fun <R> FlowUseCase<*, R>.withFirstEmissionTelemetry(
    source: Flow<R>
): Flow<R> = flow {
    // Guards against stopping the trace twice: once at the first item and again in finally.
    var telemetryStopped = false
    // Built inside the flow builder, so every collection of the returned flow gets a fresh trace;
    // its timeout is far shorter than the 900_000L the other traces use.
    val trace = PerformanceRegistry.newTrace("use-case").apply {
        setTimeout(30_000L)
        setTraceClass(this@withFirstEmissionTelemetry::class)
    }

    try {
        trace.start()
        source.collect {
            // The trace only measures the time until the first emission
            if (!telemetryStopped) {
                // Stopping before emit keeps the downstream handling of the first item out of the
                // measurement.
                trace.stop()
                telemetryStopped = true
            }
            emit(it)
        }
    } finally {
        // Reached when the source completes without items, fails or is cancelled before emitting,
        // so the trace still stops exactly once.
        if (!telemetryStopped) {
            trace.stop()
        }
    }
}

internal suspend fun <T> withUseCaseTelemetry(
    useCase: UseCase<*, *>,
    action: suspend () -> T
): T {
    return PerformanceRegistry.newTrace("use-case").withPerformanceTraceContext(
        { it.configureUseCaseTrace(useCase) }
    ) {
        action()
    }
}

private fun PerformanceTrace.configureUseCaseTrace(useCase: UseCase<*, *>) {
    setTimeout(900_000L)
    setTraceClass(useCase::class)
}
