package app.state

import com.valsalia.domain.PaymentType
import java.util.UUID

/**
 * State of a payment or refund that runs on another terminal or payment system (PosLink, the
 * Valsalia terminal, a card taken through the backend). The payment repositories store it while
 * the transaction runs and the payment and refund screens observe it.
 *
 * The outcomes the refund flow records from the backend's answer (Completed, Failed, TimedOut,
 * TerminalOffline, Cancelled, …) are kinds of the states the screens tell apart (Approved, Error,
 * Timeout, Offline, CancelRequested, …), so every recorded outcome reaches a screen branch.
 */
sealed class PaymentTransactionState {

    /** No transaction started: the state the repository starts in and a reset returns to. */
    object NotStarted : PaymentTransactionState()

    /** The transaction is still running. */
    sealed class ProcessingState : PaymentTransactionState()

    /** Started; the terminal has not reported a state yet. */
    object WaitingForTransactionState : ProcessingState()

    object InProgress : ProcessingState()

    /** Paid; the receipt is being archived. */
    object ArchiveAction : PaymentTransactionState()

    open class Approved(val paymentType: PaymentType) : PaymentTransactionState()

    class Completed(paymentType: PaymentType) : Approved(paymentType)

    /** The terminal approved less than required; the rest stays to be paid. */
    data class InsufficientAmount(
        val requiredAmount: Long,
        val approvedAmount: Long,
        val receiptUuid: UUID?,
    ) : PaymentTransactionState()

    /** A split part paid ([receiptUuid] names the part): its finished screen goes back to the split. */
    data class ShowError(val receiptUuid: UUID) : PaymentTransactionState()

    open class Error(val throwable: Throwable? = null) : PaymentTransactionState()

    class Failed(throwable: Throwable? = null) : Error(throwable)

    object Aborted : Error()

    object CardExpired : Error()

    object CardInvalid : Error()

    object TerminalBusy : Error()

    object NotPermitted : Error()

    open class Offline : PaymentTransactionState()

    object TerminalOffline : Offline()

    open class Timeout : PaymentTransactionState()

    object TimedOut : Timeout()

    open class CancelRequested : PaymentTransactionState()

    object Cancelled : CancelRequested()

    object CancelStarted : PaymentTransactionState()

    object Declined : PaymentTransactionState()

    object Rejected : PaymentTransactionState()

    object InsufficientFunds : PaymentTransactionState()

    object AmountMismatch : PaymentTransactionState()

    object InvalidParameter : PaymentTransactionState()

    object TerminalNotConnectedState : PaymentTransactionState()

    object InvalidGrant : PaymentTransactionState()

    object AccountNotConnected : PaymentTransactionState()

    object UnknownState : PaymentTransactionState()
}
