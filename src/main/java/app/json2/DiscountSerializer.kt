/*
 * Writes a discount as it is applied in one context. The modified flag and the target are taken
 * from optional key sets, and an optional computed amount is added when one is given.
 */
package app.json2

import app.json.addBoolean
import app.json.addLong
import app.json.addString
import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.service.FormatterParser

object DiscountSerializer {

    fun serialize(
        discount: Discount,
        modifiedKeys: Set<DiscountKey>?,
        receiptDiscountKeys: Set<DiscountKey>?,
        actualAmount: Long?,
        formatterParser: FormatterParser
    ): JsonObject {
        return JsonObject().apply {
            addLong("discountId", discount.id)
            addLong("permanentId", discount.permanentId)
            addString("name", discount.name)
            // Only AMOUNT discounts pass their value through toPoints; every other calculation
            // type is written unchanged.
            addLong(
                "value",
                if (discount.calculationType == Discount.CalculationType.AMOUNT) formatterParser.toPoints(discount.value) else discount.value
            )

            addString("type", discount.type.name)
            addString("calculationType", discount.calculationType.name)
            // A null modifiedKeys set yields false.
            addBoolean("modified", modifiedKeys?.contains(discount.key) == true)
            // An explicit target wins. Otherwise the result is ITEM only when receiptDiscountKeys
            // is given and lacks this key, so with target null, set {A} and key B the result is
            // "ITEM". A null set gives "RECEIPT".
            addString(
                "target",
                discount.target?.name ?: if (receiptDiscountKeys != null && !receiptDiscountKeys.contains(discount.key)) {
                    "ITEM"
                } else {
                    "RECEIPT"
                }
            )
            addString("loyaltyType", discount.loyaltyType.name)

            // When actualAmount is null the amount key is left out entirely.
            if (actualAmount != null) {
                addLong("amount", formatterParser.toPoints(actualAmount))
            }
        }
    }
}
