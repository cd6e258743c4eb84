package com.valsalia.core.performance

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Carries the running trace in the coroutine context, so code inside withPerformanceTraceContext
 * can read it with coroutineContext[TraceContextElement].
 */
class TraceContextElement(val trace: PerformanceTrace) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TraceContextElement>
}
