/*
 * Turns the printer service's callback API into Completables, with two modes chosen by the ready
 * flag. After setEnabled enters buffer mode, the write, alignment and bitmap commands complete at
 * once and each parks a subject in pending. Connect then leaves buffer mode and waits for every
 * parked subject, failing on the first error. Outside buffer mode, each command completes only
 * when its own callback reports success or failure. readStatus and close send their request with a
 * callback that is not watched, and ignore errors.
 */
package app.printing

import android.graphics.Bitmap
import com.valsalia.printers.periphery.PrinterGraphics.IDeviceGraphics.Alignment
import printerservice.PrinterResultCallback
import printerservice.PrinterService
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class SunmiPrinterService(private val service: PrinterService) : PrinterDevice {

    /**
     * True between setEnabled and the next connect.
     */
    private val ready = AtomicBoolean()
    /**
     * Subjects for commands sent in buffer mode; emptied on setEnabled and after every connect.
     */
    private val pending = ConcurrentLinkedQueue<CompletableSubject>()

    private fun callbackFor(subject: CompletableSubject) = SubjectCallback(subject)

    // While ready, commands complete at once and their results are awaited on the next connect
    private fun newPendingCallback() = CompletableSubject.create().also(pending::add).let(::callbackFor)

    private fun completableCallbackFor(emitter: CompletableEmitter) = CompletableCallback(emitter)

    /**
     * A failed flag errors the emitter only if it is not yet disposed. A reported error does the same.
     */
    private class CompletableCallback(private val emitter: CompletableEmitter) : PrinterResultCallback() {
        override fun onWarning(i: Int, s: String?) = Unit
        override fun onMessage(result: String) = Unit
        override fun onError(i: Int, msg: String) {
            emitter.tryOnError(IllegalStateException(msg))
        }

        // True completes the command; a completed or disposed emitter ignores it.
        override fun onEnabledChanged(b: Boolean) {
            if (b) {
                emitter.onComplete()
            } else if (!emitter.isDisposed) {
                emitter.onError(IllegalStateException("OMG"))
            } else Unit
        }
    }

    /**
     * Failures reach the subject only while hasComplete() and hasThrowable() are both false.
     */
    private class SubjectCallback(private val subject: CompletableSubject) : PrinterResultCallback() {
        override fun onWarning(i: Int, s: String?) = Unit
        override fun onMessage(result: String) = Unit

        /**
         * A subject stays pending until one of these calls arrives; its end state is then replayed
         * to later subscribers, including the merge in connect.
         */
        override fun onEnabledChanged(b: Boolean) {
            if (b) {
                subject.onComplete()
            } else if (!subject.hasComplete() && !subject.hasThrowable()) {
                subject.onError(IllegalStateException("OMG"))
            } else Unit
        }

        override fun onError(i: Int, msg: String) {
            if (!subject.hasComplete() && !subject.hasThrowable()) {
                subject.onError(IllegalStateException(msg))
            } else Unit
        }
    }

    /**
     * Pending is read when the merge subscribes, after doConnect; doFinally clears it on success,
     * error or disposal.
     */
    override fun connect(mode: Boolean): Completable = Completable.create { doConnect(mode, it) }.andThen(Completable.merge(pending)).doFinally {
        pending.clear()
    }

    private fun doConnect(mode: Boolean, it: CompletableEmitter) {
        service.leaveBufferMode(mode)
        // Cleared before completing, so commands issued after connect wait for their own
        // callbacks.
        ready.set(false)
        it.onComplete()
    }

    override fun modelName(): String = service.getPrinterModel()

    override fun setEnabled(param: Boolean): Completable =
            Completable.create { doSetEnabled(param, it) }

    private fun doSetEnabled(param: Boolean, it: CompletableEmitter) {
        service.enterBufferMode(param)
        ready.set(true)
        // Drops subjects left from an earlier session so that connect awaits only this session's
        // commands.
        pending.clear()
        it.onComplete()
    }

    override fun write(buf: ByteArray): Completable =
            Completable.create { doWrite(buf, it) }

    private fun doWrite(buf: ByteArray, it: CompletableEmitter) {
        if (ready.get()) {
            // Completes before the printer answers; the result arrives through the queued subject.
            service.sendRawData(buf, newPendingCallback())
            it.onComplete()
        } else {
            // The emitter completes or fails from the callback.
            service.sendRawData(buf, completableCallbackFor(it))
        }
    }

    /**
     * Completes once the request is handed to the service; the NullCallback result is not awaited,
     * and thrown errors are suppressed.
     */
    override fun readStatus(): Completable = Completable.fromAction { doReadStatus() }.onErrorComplete()

    private fun doReadStatus() {
        service.updatePrinterState(NullCallback())
    }

    override fun close(): Completable = Completable.fromAction { doClose() }.onErrorComplete()

    private fun doClose() {
        service.reset(NullCallback())
    }

    override fun setAlignment(alignment: Alignment): Completable =
            Completable.create { doSetAlignment(alignment, it) }

    private fun doSetAlignment(alignment: Alignment, it: CompletableEmitter) {
        if (ready.get()) {
            service.setAlignment(alignmentCode(alignment), newPendingCallback())
            it.onComplete()
        } else {
            service.setAlignment(alignmentCode(alignment), completableCallbackFor(it))
        }
    }

    private fun alignmentCode(alignment: Alignment) = when (alignment) {
        Alignment.START -> 0
        Alignment.CENTER -> 1
        Alignment.END -> 2
    }

    override fun printBitmap(bitmap: Bitmap): Completable = Completable.create { doPrintBitmap(bitmap, it) }

    private fun doPrintBitmap(bitmap: Bitmap, it: CompletableEmitter) {
        if (ready.get()) {
            service.printBitmap(bitmap, newPendingCallback())
            it.onComplete()
        } else {
            service.printBitmap(bitmap, completableCallbackFor(it))
        }
    }
}
