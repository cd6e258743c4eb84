/*
 * Lists, as a sealed interface, every state a payment run can report, so a when expression over it
 * must cover each case. Most cases are bare objects; Finished, Error and the two partial variants
 * carry data.
 */
package app.ui.state

import com.valsalia.domain.PaymentType
import java.util.UUID

sealed interface PaymentProcessingState {

    data object NotStarted : PaymentProcessingState

    data object Starting : PaymentProcessingState
    data object InProgress : PaymentProcessingState
    data class Finished(val paymentType: PaymentType) : PaymentProcessingState

    data object InsufficientFunds : PaymentProcessingState
    data object Canceled : PaymentProcessingState
    data object Cancelling : PaymentProcessingState
    data object Declined : PaymentProcessingState
    data object TimeoutError : PaymentProcessingState
    data object InvalidParameters : PaymentProcessingState
    data object TerminalIsOffline : PaymentProcessingState
    data object AmountMismatch : PaymentProcessingState
    data object ConfigurationError : PaymentProcessingState
    data object TeyaInvalidGrantError : PaymentProcessingState

    /**
     * The throwable defaults to null, so Error() is allowed with no cause.
     */
    data class Error(val error: Throwable? = null) : PaymentProcessingState

    data object UnknownError : PaymentProcessingState

    /**
     * Carries both amounts, for example requiredAmount 1000 with approvedAmount 600, so the
     * remaining gap of 400 can be computed.
     */
    data class FinishedButSlittedAsPartial(
        val originalPaymentUUID: UUID,
        val requiredAmount: Long,
        val approvedAmount: Long,
    ) : PaymentProcessingState

    data class PartialFinished(val paymentUUID: UUID) : PaymentProcessingState
    data object TerminalNotConnected : PaymentProcessingState
}
