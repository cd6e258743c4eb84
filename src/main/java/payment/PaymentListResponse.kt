package payment

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.PaymentType
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The owner's payment types as payments/types answers them; empty on a failed reply. */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.payment.PaymentListResponse")
data class PaymentListResponse(
    @Contextual
    val result: ServerResult,
    val paymentTypes: List<@Contextual PaymentType> = emptyList(),
)
