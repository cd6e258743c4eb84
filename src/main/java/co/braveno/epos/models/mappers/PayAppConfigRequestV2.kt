/*
 * A request model carrying a receipt handling mode and a tips flag, serialized under a fixed
 * serial name, with equality, hashing and text built by hand over all three fields.
 */
package co.braveno.epos.models.mappers

import co.braveno.epos.models.request.PayAppConfigRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, rather than this class's package, is the type tag written when the sealed
 * interface is encoded.
 */
@SerialName("co.braveno.epos.models.request.PayAppConfigRequestV2")
@Serializable
public class PayAppConfigRequestV2(
    public override val requestId: String,
    private val receiptHandlingMode: PayAppConfigRequest.ReceiptHandlingMode,
    private val allowPayAppTips: Boolean = false
) : OldRequestModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayAppConfigRequestV2) return false
        if (requestId != other.requestId) return false
        if (receiptHandlingMode != other.receiptHandlingMode) return false
        if (allowPayAppTips != other.allowPayAppTips) return false
        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal requests always give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + receiptHandlingMode.hashCode()
        result = 31 * result + allowPayAppTips.hashCode()
        return result
    }

    override fun toString(): String {
        return "V2PayAppConfigRequest(" +
                "requestId=$requestId, " +
                "receiptHandlingMode=$receiptHandlingMode, " +
                "allowPayAppTips=$allowPayAppTips" +
                ")"
    }
}
