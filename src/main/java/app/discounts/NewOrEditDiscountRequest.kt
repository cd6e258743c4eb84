/*
 * Builds the serializable request that creates or edits a discount from a domain Discount, through
 * the companion factory fromDiscount.
 */
package app.discounts

import com.valsalia.domain.Discount
import com.valsalia.domain.service.MoneyFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.discounts.NewOrEditDiscountRequest")
data class NewOrEditDiscountRequest(
    private val discountId: Long? = null,
    private val name: String,
    private val value: Long,
    private val type: String,
    private val calculationType: String
) {
    companion object {
        /**
         * An id of 0 is sent as null, matching the field's default. AMOUNT values are converted
         * with formatterParser.toPoints, while other calculation types keep their raw value. The
         * enum name is sent as calculationType.
         */
        fun fromDiscount(
            discount: Discount,
            formatterParser: MoneyFormatter
        ) = NewOrEditDiscountRequest(
            discountId = if (discount.id != 0L) discount.id else null,
            name = discount.name,
            value =
            if (discount.calculationType == Discount.CalculationType.AMOUNT) formatterParser.toPoints(
                discount.value
            )
            else discount.value,
            // A discount with a preset value is fixed, one without is opened
            type = if (discount.value > 0) "FIXED" else "OPENED",
            calculationType = discount.calculationType.name
        )
    }
}
