package app.lifecycle2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

/**
 * A scope on this scope's dispatcher that ends with it, but in which one failed coroutine does not
 * cancel the others; uncaught failures go to [ApplicationScope.exceptionHandler].
 */
fun CoroutineScope.createCoroutineScopes2(): CoroutineScope =
    this + SupervisorJob(coroutineContext[Job]) + ApplicationScope.exceptionHandler
