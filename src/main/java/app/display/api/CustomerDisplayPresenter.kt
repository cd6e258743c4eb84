/*
 * Drives every attached customer display from the current receipt and payment state. Receipt
 * states and payment events are combined into pairs, and for each pair setProcessingReceiptState
 * picks one display state that publish sends to all displays. start runs a clock until the first
 * pair arrives, alongside the update chain on the background scheduler, which logs errors and
 * retries; stop disposes both.
 */
package app.display.api

import com.valsalia.core.utils.subscribeCompletableLogged
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.retryCompletable
import com.valsalia.domain.service.DateTimeService
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.Lifecycle2
import app.display.api.DisplayState.DisplayDateAndTime
import app.display.api.DisplayState.DisplayItem
import app.display.api.DisplayState.DisplayPaidAmount
import app.display.api.DisplayState.DisplayRemaining
import app.display.api.DisplayState.DisplayToPay
import app.display.api.DisplayState.DisplayTotalPaidAmount
import io.reactivex.functions.BiFunction as BinaryFunction
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.asObservable
import logging2.Logger2
import java.util.Date
import java.util.concurrent.TimeUnit
import schedulers.ThreadSchedulers

class CustomerDisplayPresenter(
    receiptStateRepository: ProcessingReceiptRepository,
    private val customerDisplays: Set<@JvmSuppressWildcards CustomerDisplay>,
    paymentState: PaymentState,
    private val formatter: MoneyFormatter,
    private val dateTimeService: DateTimeService
) : Lifecycle2 {

    /**
     * Holds the single subscription made in start; clear disposes it but leaves the container
     * usable for the next start.
     */
    private val disposables = CompositeDisposable()

    // Publishes the current date and time once a second.
    private val dateTimeTicks = Observable.interval(0L, 1, TimeUnit.SECONDS)
        .map { DisplayDateAndTime(formatDateTime()) }
        .distinctUntilChanged()
        .doOnNext { publish(it) }
        .ignoreElements()

    /**
     * Emits once both sources have emitted, then on each later emission of either, pairing it with
     * the other's newest value; share lets the clock's takeUntil and the update chain use one
     * upstream subscription while both are subscribed.
     */
    private val combinedState = Observable.combineLatest(
        receiptStateRepository.observe().asObservable(),
        paymentState.state,
        PaymentStateCombiner(),
    )
        .share()

    /**
     * switchMapCompletable disposes the previous completable on each new pair, which is what stops
     * a running clock once the receipt gains items or a payment event arrives. Errors are logged
     * before retryCompletable resubscribes, and its predicate accepts every error.
     */
    private val retryingDisplayUpdates = combinedState
        .observeOn(ThreadSchedulers.background())
        .switchMapCompletable { (state, payment) -> setProcessingReceiptState(state, payment) }
        .doOnError { Logger2.error(exception = it) }
        .subscribeOn(ThreadSchedulers.background())
        .retryCompletable(1, 15, TimeUnit.SECONDS) { _, _ -> true }

    /**
     * Order matters: an Idle event on a receipt with items falls through to the last item. Only
     * the clock branch keeps running; every other branch completes after a single publish.
     */
    private fun setProcessingReceiptState(
        state: ProcessingReceiptState,
        payment: PaymentState.PaymentEvent
    ): CompletableSource {
        val payments = state.paymentsState

        return when {
            // An empty receipt while idle shows the clock.
            state.receipt.items.isEmpty() && payment == PaymentState.PaymentEvent.Idle -> dateTimeTicks
            payment == PaymentState.PaymentEvent.Remaining -> Completable.fromAction {
                showRemaining(payments)
            }
            payment == PaymentState.PaymentEvent.Due -> Completable.fromAction { showDue(state) }
            payment is PaymentState.PaymentEvent.Paid -> Completable.fromAction { showPaid(payments) }
            payment is PaymentState.PaymentEvent.SplitPaymentFinished -> Completable.fromAction {
                showSplitFinished(payments, payment)
            }
            payment is PaymentState.PaymentEvent.ProcessingSplitPayment -> Completable.fromAction {
                showSplitProcessing(payments, payment)
            }
            else -> return Completable.fromAction { showItem(state) }
        }
    }

    private fun showSplitProcessing(
        payments: ProcessingPaymentsState,
        payment: PaymentState.PaymentEvent
    ) {
        // The cast holds because the only caller checks the event type first; if no payment has
        // the event's id, nothing is published and the displays keep their last state.
        payments
            .newListPayments
            .firstOrNull {
                it.id == (payment as PaymentState.PaymentEvent.ProcessingSplitPayment).paymentId
            }
            ?.let {
                publish(DisplayToPay(formatAmount(it.amount)))
            }
    }

    private fun showItem(state: ProcessingReceiptState) {
        val item = state.receipt.items.lastOrNull() ?: return
        val name = item.name
        val modifiers = item.variations?.values?.map { it.toString() } ?: emptyList()
        val quantity = formatter.formatQuantity(item.quantity, item.freePrice)
        val price = formatAmount(item.calculation.amount)
        publish(DisplayItem(name, modifiers, quantity, price))
    }

    /**
     * Several payments show only the total paidAmount with a blank change; one payment shows its
     * own amount and change, with the change empty when zero. For example, one payment of 2000
     * with change 500 shows both amounts.
     */
    private fun showPaid(payments: ProcessingPaymentsState) {
        if (payments.newListPayments.size > 1) {
            publish(DisplayTotalPaidAmount(formatAmount(payments.paidAmount), ""))
            return
        }

        payments.newListPayments.lastOrNull()?.let {
            publish(DisplayTotalPaidAmount(formatAmount(it.amount), formatAmount(it.changeAmount, true)))
        }
    }

    private fun showRemaining(payments: ProcessingPaymentsState) {
        // For example, a total of 5000 with 2000 already paid shows 3000, formatted.
        val remaining = formatAmount(payments.totalAmount - payments.paidAmount)
        publish(DisplayRemaining(remaining))
    }

    private fun showSplitFinished(
        payments: ProcessingPaymentsState,
        payment: PaymentState.PaymentEvent
    ) {
        payments
            .newListPayments
            .firstOrNull {
                it.id == (payment as PaymentState.PaymentEvent.SplitPaymentFinished).paymentId
            }
            ?.let {
                publish(DisplayPaidAmount(formatAmount(it.amount), formatAmount(it.changeAmount, true)))
            }
    }

    private fun showDue(state: ProcessingReceiptState) {
        publish(DisplayToPay(formatAmount(state.receipt.calculation.finalAmount)))
    }

    /**
     * Callers set withFlag only for change amounts, and it is passed to the formatter as
     * emptyIfZero.
     */
    private fun formatAmount(amount: Long, withFlag: Boolean = false): String {
        return formatter.formatMoneyAmount(amount, emptyIfZero = withFlag)
    }

    private fun formatDateTime(): String {
        val now = Date()

        val formatTime = dateTimeService.getTimeFormat(DateTimeService.Type.SHORT).format(now)
        val formatDate = dateTimeService.getDateFormat(DateTimeService.Type.SHORT).format(now)

        return "$formatTime\n$formatDate"
    }

    private fun publish(state: DisplayState) {
        // A display that throws stops the loop and fails the current completable, which the update
        // chain then logs and retries.
        customerDisplays.forEach { it.show(state) }
    }

    override fun start() {
        // With no displays nothing is subscribed; clearing first keeps a repeated start from
        // stacking subscriptions.
        if (customerDisplays.isNotEmpty()) {
            disposables.clear()

            // interval ticks immediately, and distinctUntilChanged publishes only when the
            // formatted text changes, so a format without seconds redraws once a minute. This
            // clock stops at the first pair; later clocks come from the update chain.
            val observable = Completable.merge(
                listOf(
                    dateTimeTicks.takeUntil(combinedState.firstElement().ignoreElement()),
                    retryingDisplayUpdates,
                )
            )
            observable.subscribeCompletableLogged().addTo(disposables)
        }
    }

    override fun stop() {
        disposables.clear()
    }

    class PaymentStateCombiner : BinaryFunction<ProcessingReceiptState, PaymentState.PaymentEvent, Pair<ProcessingReceiptState, PaymentState.PaymentEvent>> {
        override fun apply(
            processingReceiptState: ProcessingReceiptState,
            paymentEvent: PaymentState.PaymentEvent
        ): Pair<ProcessingReceiptState, PaymentState.PaymentEvent> {
            return processingReceiptState to paymentEvent
        }
    }

    companion object
}
