/*
 * Serializable answer to a merchant-data request, holding the terminal, merchant and store
 * identifiers and the merchant's name, address and city.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the class name, tags this type in encoded data, so renaming the class keeps
 * the wire format.
 */
@Serializable
@SerialName("co.braveno.epos.models.response.MerchantDataResponse.Success")
data class MerchantDataSuccess(
    override val requestId: String,
    val terminalId: String,
    val merchantId: String,
    val storeId: String,
    val merchantName: String,
    val merchantAddress: String,
    val merchantCity: String,
) : ActiveSummaryResult {
    /**
     * Prints under the name Success.
     */
    override fun toString(): String =
        "Success(requestId=$requestId, terminalId=$terminalId, merchantId=$merchantId, storeId=$storeId" +
            ", merchantName=$merchantName, merchantAddress=$merchantAddress, merchantCity=$merchantCity)"
}
