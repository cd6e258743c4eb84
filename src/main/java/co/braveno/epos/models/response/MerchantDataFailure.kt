package co.braveno.epos.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a failure response from the merchant data request.
 */
@Serializable
@SerialName("co.braveno.epos.models.response.MerchantDataResponse.Failure")
data class MerchantDataFailure(
    override val requestId: String,
) : ExtensionResponseModel {
    /**
     * Prints Failure(requestId=...), matching the serial name's last segment rather than the class
     * name.
     */
    override fun toString(): String = "Failure(requestId=$requestId)"
}
