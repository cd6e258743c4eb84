/*
 * Serializable payload pairing a merchant id with one disabled hint type.
 */
package accounts.feature

import api.DisabledHintSerializer
import com.valsalia.domain.Merchant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Private fields are read only through serialization; the hint type is encoded by
 * DisabledHintSerializer.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.accounts.HintsRequest")
data class HintsRequest(
    @Serializable(with = DisabledHintSerializer::class)
    private val type: Merchant.DisabledHint,
    private val merchantId: Long,
)
