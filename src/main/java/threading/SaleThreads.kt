/*
 * Helpers for detecting the sale thread by name and wiring thread guards into RxJava streams. The
 * message builders return log text when the current thread breaks a rule and null otherwise.
 * OnSaleThreadGuard and NotOnSaleThreadGuard call them for each stream event, and
 * ThreadGuardObserver logs any non-null result. The extension functions attach those guards
 * through compose, and logArchivedReceiptState logs flagged receipt states with a caller-supplied
 * stack.
 */
package threading

import com.valsalia.core.common.LogException
import com.valsalia.domain.model.ProcessingReceiptState
import io.reactivex.Completable
import io.reactivex.Observable
import logging2.Logger2

object SaleThreads {
    fun notOnSaleThreadMessage(): String? {
        return buildNotOnSaleThreadMessage()
    }

    fun onSaleThreadMessage(): String? {
        return buildOnSaleThreadMessage()
    }

    fun isSaleThread(thread: Thread): Boolean {
        return isSaleThreadName(thread)
    }

    fun createCallSiteException(): Throwable {
        // Its stack trace records where it was created, which logArchivedReceiptState can attach
        // as a cause.
        return IllegalStateException()
    }

    private fun buildNotOnSaleThreadMessage(): String? {
        val thread = Thread.currentThread()
        return if (!isSaleThreadName(thread)) {
            "Thread is not the sale thread: ${thread.name}"
        } else {
            null
        }
    }

    private fun buildOnSaleThreadMessage(): String? {
        val thread = Thread.currentThread()
        return if (isSaleThreadName(thread)) {
            "There is the sale thread!"
        } else {
            null
        }
    }

    private fun isSaleThreadName(thread: Thread): Boolean {
        // Case-sensitive prefix test: sale_thread_1 matches, while main and Sale_thread_1 do not.
        return thread.name.startsWith("sale_thread_")
    }

    fun Completable.guardCompletableOnSaleThread(): Completable {
        return compose(OnSaleThreadGuard())
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> Observable<T>.guardObservableOnSaleThread(): Observable<T> {
        // compose with an Any-typed transformer yields Observable<Any>; the cast holds because the
        // guard passes every item through unchanged.
        return compose(OnSaleThreadGuard()) as Observable<T>
    }

    /** The same guard in the call form the customer display uses. */
    fun <T : Any> guardSingleOnSaleThread(source: Observable<T>): Observable<T> = source.guardObservableOnSaleThread()

    /**
     * Returns the receiver so it can sit in a map step; the log uses the tag ReceiptDuplicates.
     */
    fun ProcessingReceiptState.logArchivedReceiptState(callSite: Throwable): ProcessingReceiptState {
        if (this.isFlagged) {
            Logger2.instance.error(
                "ReceiptDuplicates",
                null,
                LogException("Receipt state is archive with id = ${this.id}", callSite)
            )
        }

        return this
    }

    fun Completable.guardCompletableNotOnSaleThread(): Completable {
        return compose(NotOnSaleThreadGuard())
    }
}

fun <T : Any> guardSingleOnSaleThread(source: Observable<T>): Observable<T> = SaleThreads.guardSingleOnSaleThread(source)
