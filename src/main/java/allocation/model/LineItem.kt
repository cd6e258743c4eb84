package allocation.model

import co.braveno.epos.models.common.PurchaseLineTypeEnum
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the tax amount may be null; quantity is a Double, so fractional quantities fit.
 */
@Serializable
@SerialName("co.braveno.epos.models.common.LineItem")
data class LineItem(
    val product: Product,
    val purchaseLineType: PurchaseLineTypeEnum,
    val quantity: Double,
    //discount amount allocated on this line
    val lineDiscountAmount: Int,
    //tax amount calculated on this line
    val lineTaxAmount: Int?,
    //total amount for this line
    val lineTotalAmount: Int
)
