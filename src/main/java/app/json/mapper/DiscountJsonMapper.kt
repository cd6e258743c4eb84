/*
 * Serializes a discount along with fields that depend on the caller's id sets: whether it was
 * modified, whether it targets the receipt or an item, and an optional converted amount.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.service.MoneyFormatter
import app.json.putBoolean
import app.json.putNumber
import app.json.putString

object DiscountJsonMapper {

    fun toJson(
        discount: Discount,
        modifiedIds: Set<Long>?,
        receiptIds: Set<Long>?,
        amount: Long?,
        formatterParser: MoneyFormatter
    ): JsonObject {
        val result = JsonObject()
        putNumber(result, "discountId", discount.id)
        putNumber(result, "permanentId", discount.permanentId)
        putString(result, "name", discount.name)
        putNumber(
            result,
            "value",
            if (discount.calculationType == Discount.CalculationType.AMOUNT) {
                formatterParser.toPoints(discount.value)
            } else {
                discount.value
            }
        )
        putString(result, "type", discount.type.name)
        putString(result, "calculationType", discount.calculationType.name)
        // True only when modifiedIds is non-null and contains the id; a null set means not
        // modified.
        putBoolean(result, "modified", modifiedIds?.contains(discount.id) == true)
        // An explicit target wins. Otherwise a null receiptIds, or one containing the id, gives
        // RECEIPT, so receiptIds {5} with discount id 7 gives ITEM.
        putString(result, "target", discount.target?.name
                ?: if (receiptIds?.contains(discount.id) != false) { "RECEIPT" } else {"ITEM"})
        putString(result, "loyaltyType", discount.loyaltyType.name)
        // The amount key is left out when amount is null.
        if (amount != null) {
            putNumber(result, "amount", formatterParser.toPoints(amount))
        }
        return result
    }
}
