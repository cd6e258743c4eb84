package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable
import app.payment.cardreader.InstallmentOption
import events.ReaderSettings
import kotlinx.parcelize.Parcelize
import payment.failure.FailureReason
import tipping.GratuityStyle
import java.util.Currency
import java.util.UUID

/**
 * One card payment. The reader side sends [Action]s in through [onAction]; the transaction moves
 * through its [State]s and publishes an [Event] for each step. A completed transaction holds its
 * [TransactionResult].
 */
interface Transaction {

    val id: UUID

    val reference: TransactionReference

    val state: ReaderSettings<State>

    val events: ReaderSettings<Event>

    fun onAction(action: Action)

    /**
     * What the transaction knows of the payment at a step: the sale amount, the tip once chosen
     * (null while none), how the card was read (null until then), the currency (null while
     * unknown), what the reader asks of the card holder, whether the payment was cancelled, the
     * accessibility mode the card holder chose on the reader and the installments chosen (null
     * when paid at once).
     */
    data class Payment(
        val amount: Long,
        val gratuityAmount: Long? = null,
        val entryMode: CardEntryMode? = null,
        val currency: Currency? = null,
        val entryStatus: CardEntryStatus = CardEntryStatus.None,
        val isCanceled: Boolean = false,
        val highContrast: HighContrastState = HighContrastState.Idle,
        val installment: InstallmentOption? = null,
        val gratuityStyle: GratuityStyle? = null
    ) {
        /** The amount charged: the sale amount plus the tip. */
        val totalAmount: Long get() = amount + (gratuityAmount ?: 0L)

        /** The tip as chosen: [GratuityInfo.None] while none. */
        val gratuity: GratuityInfo get() = gratuityAmount?.let { GratuityInfo.Value(it) } ?: GratuityInfo.None

        /** The tipping style the reader was asked to offer for this payment (null while none). */
        fun tippingSettings(): GratuityStyle? = gratuityStyle
    }

    /** Inputs from the reader and the payment screen. */
    sealed class Action {
        object Start : Action() {
            override fun toString() = "Start"
        }

        class TipSelected(val gratuityAmount: Long?) : Action() {
            override fun toString() = "TipSelected"
        }

        class CardPresented(val entryMode: CardEntryMode) : Action() {
            override fun toString() = "CardPresented [$entryMode]"
        }

        object PinRequested : Action() {
            override fun toString() = "PinRequested"
        }

        class PinEntered(val accepted: Boolean, val isLastAttempt: Boolean) : Action() {
            override fun toString() = "PinEntered [$accepted]"
        }

        object Authorizing : Action() {
            override fun toString() = "Authorizing"
        }

        class Approved(val authorizationCode: String?) : Action() {
            override fun toString() = "Approved"
        }

        class Declined(val reason: FailureReason) : Action() {
            override fun toString() = "Declined [$reason]"
        }

        object CardRemoved : Action() {
            override fun toString() = "CardRemoved"
        }

        object Cancel : Action() {
            override fun toString() = "Cancel"
        }
    }

    /** Each state carries the event it publishes. */
    sealed class State {
        abstract val payment: Payment
        abstract val event: Event

        class Created(override val payment: Payment) : State() {
            override val event: Event get() = Event.Created(payment)
            override fun toString() = "Created"
        }

        class InProgress(override val payment: Payment, override val event: Event) : State() {
            override fun toString() = "InProgress [${event.javaClass.simpleName}]"
        }

        class Completed(override val payment: Payment, val result: TransactionResult) : State() {
            override val event: Event get() = Event.Approved(payment)
            override fun toString() = "Completed"
        }

        class Failed(override val payment: Payment, val reason: FailureReason) : State() {
            override val event: Event get() = Event.Failed(payment, reason)
            override fun toString() = "Failed [$reason]"
        }

        class Cancelled(override val payment: Payment) : State() {
            override val event: Event get() = Event.Finished(payment)
            override fun toString() = "Cancelled"
        }
    }

    /** The steps of a payment as observers see them. */
    sealed class Event {
        object Initial : Event()
        class Created(val payment: Payment) : Event()
        class Preparing(val payment: Payment) : Event()
        class Starting(val payment: Payment) : Event()
        class Activating(val payment: Payment) : Event()
        class Approved(val payment: Payment) : Event() {
            val entryMode: CardEntryMode? get() = payment.entryMode
        }
        class Confirming(val payment: Payment) : Event()
        class Confirmed(val payment: Payment) : Event()
        class Authorizing(val payment: Payment) : Event()
        class Connecting(val payment: Payment) : Event()
        class Connected(val payment: Payment) : Event()
        class CardRead(val payment: Payment, val entryMode: CardEntryMode) : Event()
        class CardReading(val payment: Payment) : Event()
        class Completing(val payment: Payment) : Event()
        class Failed(val payment: Payment, val reason: FailureReason) : Event()
        class Finalizing(val payment: Payment) : Event()
        class Initializing(val payment: Payment) : Event()
        class SelectingApp(val payment: Payment) : Event()
        class Processing(val payment: Payment) : Event()
        class Pending(val payment: Payment) : Event()
        class PinEntry(val payment: Payment) : Event()
        class Waiting(val payment: Payment) : Event()
        class Resuming(val payment: Payment) : Event()
        class Retrying(val payment: Payment) : Event()
        class RemovingCard(val payment: Payment) : Event()
        class Signature(val payment: Payment) : Event() {
            val entryMode: CardEntryMode? get() = payment.entryMode
        }
        class SignatureAccepted(val payment: Payment) : Event()
        class SignatureDeclined(val payment: Payment) : Event()
        class Submitting(val payment: Payment) : Event()
        class Suspended(val payment: Payment) : Event()
        class TimedOut(val payment: Payment) : Event()
        class TipEntry(val payment: Payment) : Event()
        class TipAccepted(val payment: Payment) : Event()
        class TipSkipped(val payment: Payment) : Event()
        class Tipping(val amount: Payment) : Event()
        class Updating(val payment: Payment) : Event()
        class Updated(val payment: Payment) : Event()
        class Validating(val payment: Payment) : Event()
        class Verifying(val payment: Payment) : Event()
        class Verified(val payment: Payment) : Event()
        class WaitingForPin(val payment: Payment) : Event()
        class WrongPin(val payment: Payment, val isLastAttempt: Boolean) : Event()
        class Finished(val payment: Payment) : Event()
    }

    /** What a finished payment hands back to the app. */
    interface ResultPayload : Parcelable {
        val reference: TransactionReference
        val amount: Long
        val gratuityAmount: Long?
    }

    /** The result of an approved payment; amount includes the tip. */
    @Parcelize
    class TransactionResult(
        override val reference: TransactionReference,
        override val amount: Long,
        override val gratuityAmount: Long?,
        val entryMode: CardEntryMode?,
        val authorizationCode: String?
    ) : ResultPayload, PaymentTransaction.ParcelableMarker

    /** An outcome handed to a waiting observer instead of a payment result. */
    sealed class Outcome {
        class Redirect(val uri: String) : Outcome()
    }

    /**
     * The last outcome handed to the payment from outside its reader flow (null while none): the
     * pairing page of a reader attached over USB while the payment waits for one. The payment
     * screen follows it.
     */
    val outcome: ReaderSettings<Outcome?>

    /** Hands the payment an [Outcome]; its observers receive it through [outcome]. */
    fun deliver(outcome: Outcome)

    /** Holds [create], which builds a transaction for the transactions manager. */
    companion object
}
