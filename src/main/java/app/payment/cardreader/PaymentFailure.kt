package app.payment.cardreader

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure as SdkPaymentFailure
import java.util.UUID

/**
 * Reader command carrying a payment failure.
 *
 * @property sessionId ID of the session the failure belongs to.
 * @property error Details of the failure.
 */
class PaymentFailure(
    val sessionId: UUID,
    val error: SdkPaymentFailure,
    val canRetry: Boolean = false
) : ReaderCommand
