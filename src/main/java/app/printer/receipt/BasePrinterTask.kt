/*
 * Gives every printer task a random id plus active and finished flags, both starting false, held
 * in behavior subjects that callers can share.
 */
package app.printer.receipt

import com.valsalia.printers.periphery.Printer
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import task.PrinterTask

abstract class BasePrinterTask: PrinterTask() {

    companion object

    data class PrinterTaskError(val printerTask: BasePrinterTask, val error: Printer.ErrorType)

    abstract fun onStart()
    abstract fun onStop()

    val taskId = UUID.randomUUID()
    val activeSubject = BehaviorSubject.createDefault(false)
    private val activeStream by lazy(activeSubject::hide)
    val finishedSubject = BehaviorSubject.createDefault(false)
    /**
     * Completes only once finishedSubject itself completes; emitted values, including true, are
     * ignored by Completable.fromObservable.
     */
    val completion: Completable by lazy { Completable.fromObservable(finishedSubject) }

}
