package com.valsalia.presentantion.core

import androidx.lifecycle.ViewModel
import java.util.UUID
import java.util.WeakHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Uncaught coroutine exceptions are only logged, never rethrown.
 */
private val loggingExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
	override fun handleException(context: CoroutineContext, exception: Throwable) {
		Timber.e(exception)
	}
}

/** Each view model's registry; launchKeyed looks it up here. */
private val jobMonitors = WeakHashMap<ViewModel, JobRegistry>()

/**
 * The monitor is kept for its view model and closed with it.
 */
private fun createJobMonitor(model: ViewModel): JobRegistry {
	val jobMonitor = JobRegistry()
	synchronized(jobMonitors) { jobMonitors[model] = jobMonitor }
	model.addCloseable(jobMonitor)
	return jobMonitor
}

/**
 * No replay and one buffered slot. When the slot is full, the oldest pending event is dropped, so
 * emit never suspends.
 */
fun <T> createEventFlow() = MutableSharedFlow<T>(0, 1, BufferOverflow.DROP_OLDEST)

// Finds the first stack frame inside the view model (or one of its nested classes) and formats it as "Class.method:line"
private fun findCallerLocation(stackTrace: Array<StackTraceElement>, model: ViewModel): String? {
	val viewModelFqn = model.javaClass.name
	var element: StackTraceElement? = null
	for (stackTraceElement in stackTrace) {
		val className = stackTraceElement.className
		// The "$" prefix also matches nested and lambda classes of the view model.
		if ((className == viewModelFqn) || className.startsWith("$viewModelFqn$")) {
			element = stackTraceElement
			break
		}
	}
	// Null when no frame belongs to the view model.
	return "${element?.className}.${element?.methodName}:${element?.lineNumber}".takeIf { element != null }
}

val ViewModel.viewModelExceptionHandler: CoroutineExceptionHandler get() = loggingExceptionHandler
val exceptionHandler: CoroutineExceptionHandler get() = loggingExceptionHandler

context(vm: ViewModel)
fun CoroutineScope.launchKeyed(key: String, context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, coroutine: suspend CoroutineScope.() -> Unit): Job {
	return with(synchronized(jobMonitors) { jobMonitors[vm] ?: createJobMonitor(vm) }) {
		launchUnique(key) {
			this@launchKeyed.launch(context, start, coroutine)
		}
	}
}

context(vm: ViewModel)
fun CoroutineScope.launchUnique(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, coroutine: suspend CoroutineScope.() -> Unit): Job {
	// The key is the calling source location, so launches from the same line share a key. The
	// random UUID fallback gives a one-off key and is logged as an error.
	return launchKeyed(findCallerLocation(Thread.currentThread().stackTrace, vm) ?: UUID.randomUUID().toString().also { Timber.e(LaunchUniqueUuidKeyException(vm)) }, context, start, coroutine)
}

/**
 * Launches [coroutine] in [scope] with [handler] under [key] for this view model: while a launch
 * under the same key still runs, a repeat (e.g. a double click) starts nothing new.
 */
fun ViewModel.launchSafely(scope: CoroutineScope, key: String, handler: CoroutineExceptionHandler, coroutine: suspend CoroutineScope.() -> Unit): Job =
	scope.launchKeyed(key, handler, coroutine = coroutine)
