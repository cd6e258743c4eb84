/*
 * Runs print tasks one at a time for a single printer configuration. enqueue adds a task once per
 * taskId and printNext prints the head task; completion then chains to the next task, while a
 * failure leaves the task queued. The Printer is created lazily through the factory and then
 * reused. The state and tasks setters push each change to BehaviorSubjects. The queue monitor
 * guards queue and queuedIds, and lock guards the printing flag. Inside a PrinterPool, the queue
 * signals readiness and errors through the pool's subjects and checks the pool's other queues
 * before marking a task inactive.
 */
package app.printer.queue

import app.printer.receipt.BasePrinterTask
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.Printer.ErrorType
import com.valsalia.printers.periphery.Printer.PrinterError
import com.valsalia.printers.periphery.Printer.PrinterException
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

class PrinterQueue(
		val printerPool: PrinterPool?,
		val printerSettings: PrinterSettings,
		private val printerFactory: PrinterFactory
) {

	val id = UUID.randomUUID()

	/**
	 * These flags are computed once from the settings and passed to every print call.
	 */
	private val flags: Map<String, Boolean> = mapOf(
			"isMultiCategoryKitchenPrinter" to (printerSettings.kitchenCategories.size > 1),
			"isOnlyKitchenPrinter" to (printerSettings.printKitchenReceipts && !printerSettings.printReceipts)
	)
	private var printing = false
	private var printer: Printer? = null

	/**
	 * This set mirrors the ids in queue, so enqueue can reject duplicates and other queues in the
	 * pool can check membership.
	 */
	private val queuedIds = mutableSetOf<UUID>()
	private val queue = mutableListOf<BasePrinterTask>()

	private val stateSubject = BehaviorSubject.createDefault<PrinterError>(PrinterError.Ready)
	private val queueSubject = BehaviorSubject.createDefault(listOf<BasePrinterTask>())

	val stateObservable = stateSubject.hide()

	// Emits only when the sequence of task ids changes
	val queueObservable = queueSubject.distinctUntilChanged { t1, t2 ->
		if (t1.size == t2.size) {
			// Ids are compared position by position, so reordering [a, b] to [b, a] counts as a
			// change.
			t1.indices.none { t1[it].taskId != t2[it].taskId }
		} else {
			false
		}
	}

	private val lock = Object()

	var state: PrinterError = PrinterError.Ready
		/**
		 * Every assignment is emitted, even when the value is unchanged.
		 */
		private set(value) {
			field = value
			stateSubject.onNext(value)
		}

	var tasks = listOf<BasePrinterTask>()
		private set(value) {
			field = value
			queueSubject.onNext(value)
		}

	fun clearQueue() {
		synchronized(queue) {
			queuedIds.clear()
			// queuedIds is emptied first, so a task stays active only if another printer in the
			// pool still holds it.
			queue.forEach { emitIfDuplicate(it) }
			queue.clear()
		}

		tasks = synchronized(queue) { queue.toList() }
		state = PrinterError.Ready
	}

	fun resetPrinter() {
		clearQueue()
		printer?.disposeConnection(0L)
	}

	fun enqueue(task: BasePrinterTask): Boolean {
		// With useUsb true, a failure to create the printer leaves state untouched.
		getOrCreatePrinter(true, true)

		val result = synchronized(queue) {
			// add returns false for an id that is already queued, so a duplicate is neither added
			// nor reactivated.
			queuedIds.add(task.taskId).also { if (it) queue.add(task) }
		}
		if (result) {
			task.activeSubject.onNext(true)
			tasks = synchronized(queue) { queue.toList() }
		}

		return result
	}

	/**
	 * Returns true when a head task and a printer exist, even if a job is already running, and
	 * false otherwise.
	 */
	fun printNext(force: Boolean, removeIfSuccessful: Boolean): Boolean {
		val localPrinter = getOrCreatePrinter(true, false)

		val task = synchronized(queue) { queue.firstOrNull() }
		return if (task != null) {
			if (localPrinter != null) synchronized(lock) {
				// While a job runs, nothing new starts, because that job's completion calls
				// printNext again.
				if (!printing) {
					printing = true
					localPrinter
							.print(task, flags)
							.subscribe({ state = it; printerPool?.printersReadySubject?.onNext(Unit) }, {
								// A task with ignoreErrors is removed as if it had printed. Any
								// other task stays at the head and is reported.
								if (task.ignoreErrors) {
									completeTask(task, false)
								} else {
									handleTaskError(task, (it as? PrinterException)?.state)
								}
							}, { completeTask(task, false) })
				}
				true
			} else {
				if (task.ignoreErrors) {
					completeTask(task, false)
				} else {
					handleTaskError(task, null)
				}
				false
			}
		} else {
			false
		}
	}

	// Keeps the task active while it is still queued here or on another printer of the pool
	private fun emitIfDuplicate(task: BasePrinterTask) {
		// Without a pool, only this queue's ids are checked. After completeTask removes the id,
		// the task is therefore stopped and marked inactive.
		if (printerPool == null && queuedIds.contains(task.taskId)) {
			task.activeSubject.onNext(true)
		} else if (printerPool?.printersById?.values?.any { it.queuedIds.contains(task.taskId) } == true) {
			task.activeSubject.onNext(true)
		} else {
			task.onStop()
			task.activeSubject.onNext(false)
		}
	}

	private fun completeTask(task: BasePrinterTask, isLoyalty: Boolean) {
		synchronized(queue) {
			// This drops the head of the queue, which is the task printNext took.
			if (queue.isNotEmpty()) {
				queuedIds.remove(queue.removeAt(0).taskId)
			}
		}

		task.onStop()
		task.finishedSubject.onComplete()

		emitIfDuplicate(task)

		synchronized(lock) {
			// The flag must be cleared before the printNext call below, or the next task would not
			// start.
			printing = false
		}
		state = PrinterError.Ready

		tasks = synchronized(queue) { queue.toList() }

		// Pause between consecutive print jobs
		if (queue.isNotEmpty() && printerSettings.printInterval != null) {
			try {
				Thread.sleep(printerSettings.printInterval!!.millis)
			} catch (e: InterruptedException) {
				Thread.currentThread().interrupt()
			}
		}

		// isLoyalty is passed on as removeIfSuccessful.
		printNext(false, isLoyalty)
		printerPool?.printersReadySubject?.onNext(Unit)
	}

	private fun handleTaskError(task: BasePrinterTask, error: PrinterError?) {
		synchronized(lock) {
			printing = false
		}
		if (error != null) {
			state = error
		}
		printerPool?.let {
			synchronized(queue) {
				// The error is reported only if the task is still queued, not cleared in the
				// meantime.
				if (queuedIds.contains(task.taskId)) {
					// A null or non-Failed error is reported as ErrorType.OTHER.
					val errorType = (error as? PrinterError.Failed)?.errorType ?: ErrorType.OTHER
					it.eventsSubject.onNext(BasePrinterTask.PrinterTaskError(task, errorType))
				}
			}

			it.printersReadySubject.onNext(Unit)
		}
	}

	private fun getOrCreatePrinter(useBle: Boolean, useUsb: Boolean): Printer? {
		// Both callers pass useBle true, so every call retries creation until a printer exists.
		if (printer == null && (useBle || state !is PrinterError.Unavailable)) {
			try {
				printer = printerFactory.createPrinter(printerSettings, false)
			} catch (e: PrinterException) {
				e.printStackTrace()
				if (!useUsb) {
					state = e.state
				}
			} catch (e: Exception) {
				e.printStackTrace()
				if (!useUsb) {
					state = PrinterError.Unavailable()
				}
			}
		}
		return printer
	}
}
