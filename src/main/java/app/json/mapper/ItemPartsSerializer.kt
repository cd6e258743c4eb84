/*
 * Builds Gson objects for the parts of a receipt line: a discount, a modifier option, a tax and a
 * list of variant names. Each function takes the domain object and a raw Long amount that the
 * caller has already computed. Money values go through MoneyFormatter.toPoints before they are
 * written. OpenReceiptSerializer and ReceiptItemSerializer call these functions for receipt totals
 * and for each item, and the object keeps no state between calls.
 */
package app.json.mapper

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.service.MoneyFormatter
import app.json.addString
import app.json.toJsonArray

object ItemPartsSerializer {
    /**
     * isReceiptLevel only chooses the target string, where true gives RECEIPT and false gives
     * ITEM. The modified flag is written exactly as passed.
     */
    fun serializeDiscount(discount: Discount, amount: Long, modified: Boolean, isReceiptLevel: Boolean, formatterParser: MoneyFormatter): JsonObject {
        return JsonObject().apply {
            addProperty("discountId", discount.id)
            addProperty("permanentId", discount.permanentId)
            addProperty("name", discount.name)
            // Only amount-type discounts hold money that needs converting
            addProperty("value", if (discount.calculationType == Discount.CalculationType.AMOUNT) {
                formatterParser.toPoints(discount.value)
            } else {
                // Any other calculation type writes discount.value as stored, without going
                // through toPoints.
                discount.value
            })
            addProperty("calculationType", discount.calculationType.name)
            addProperty("type", discount.type.name)
            addProperty("amount", formatterParser.toPoints(amount))
            addProperty("target", when (isReceiptLevel) {
                true -> "RECEIPT"
                false -> "ITEM"
            })
            addProperty("modified", modified)
        }
    }

    fun serializeOption(option: ModifierOption, amount: Long, formatterParser: MoneyFormatter): JsonObject {
        return JsonObject().apply {
            addProperty("optionId", option.id)
            addProperty("name", option.name)
            // groupAmount comes from the amount argument, while price and amount below both come
            // from option.price. The passed amount therefore appears only under groupAmount.
            addProperty("groupAmount", formatterParser.toPoints(amount))
            addProperty("price", formatterParser.toPoints(option.price))
            addProperty("amount", formatterParser.toPoints(option.price))
        }
    }


    fun serializeTax(tax: Tax, amount: Long, formatterParser: MoneyFormatter): JsonObject {
        return JsonObject().apply {
            addProperty("taxId", tax.id)
            addProperty("permanentId", tax.rate)
            addProperty("name", tax.name)
            addProperty("value", tax.threshold)
            addProperty("amount", formatterParser.toPoints(amount))
            addProperty("type", tax.type.name)
            addProperty("reducedRateForJapan", tax.enabled)
            addProperty("taxType", tax.taxType.name)

            // category and exemptionReason may be null, and in that case addProperty writes the
            // key with a JSON null value.
            addProperty("saVATCategory", tax.category?.name)
            addProperty("saVATExemptionReason", tax.exemptionReason?.serverName)
            addProperty("saVATExemptionReasonText", tax.code)
        }
    }

    /**
     * Each string becomes an object {valueName: string}, in list order. An empty list yields an
     * empty array.
     */
    fun serializeVariants(options: List<String>): JsonArray {
        return options.map { option -> JsonObject().apply { addString("valueName", option) } }
            .toJsonArray()
    }
}
