/*
 * Holds the shared converters that turn a discount, a modifier option, a tax or a list of variant
 * names into Gson objects for the receipt and item mappers. Money amounts go through
 * formatterParser.toPoints, and other numeric fields are written as stored. Properties are set
 * with Gson's addProperty, which stores a JSON null when a nullable value, such as a missing tax
 * category, is null.
 */
package app.json2

import app.json.addString
import app.json.toJsonArray
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser

object ReceiptDetailJsonMapper {

    fun discountToJson(discount: Discount, amount: Long, isModified: Boolean, isGlobal: Boolean, formatterParser: FormatterParser) = JsonObject().apply {
        addProperty("discountId", discount.id)
        addProperty("permanentId", discount.permanentId)
        addProperty("name", discount.name)
        // Only AMOUNT discounts have their value converted to points. A discount of any other
        // calculation type with value 10 is sent as 10.
        addProperty("value", when (discount.calculationType) {
            Discount.CalculationType.AMOUNT     -> formatterParser.toPoints(discount.value)
            else                                -> discount.value
        })
        addProperty("calculationType", discount.calculationType.name)
        addProperty("type", discount.type.name)
        addProperty("amount", formatterParser.toPoints(amount))
        // isGlobal selects the target: true gives RECEIPT and false gives ITEM.
        addProperty("target", if (isGlobal) "RECEIPT" else "ITEM")
        addProperty("modified", isModified)
    }

    fun optionToJson(option: ModifierOption, amount: Long, formatterParser: FormatterParser) = JsonObject().apply {
        addProperty("optionId", option.id)
        addProperty("name", option.name)
        // groupAmount carries the calculated amount passed in, while price and amount both carry
        // the option's own price.
        addProperty("groupAmount", formatterParser.toPoints(amount))
        addProperty("price", formatterParser.toPoints(option.price))
        addProperty("amount", formatterParser.toPoints(option.price))
    }

    fun taxToJson(tax: Tax, amount: Long, formatterParser: FormatterParser) = JsonObject().apply {
        addProperty("taxId", tax.id)
        addProperty("permanentId", tax.rate)
        addProperty("name", tax.name)
        addProperty("value", tax.threshold)
        addProperty("amount", formatterParser.toPoints(amount))
        addProperty("type", tax.type.name)
        addProperty("reducedRateForJapan", tax.enabled)
        addProperty("taxType", tax.taxType.name)
        // Category and exemption reason are optional. When they are absent, Gson writes JSON null
        // for these keys instead of leaving them out.
        addProperty("saVATCategory", tax.category?.name)
        addProperty("saVATExemptionReason", tax.exemptionReason?.serverName)
        addProperty("saVATExemptionReasonText", tax.code)
    }

    /**
     * Keeps the list order and wraps each name as an object with a single valueName key. An empty
     * list gives an empty array.
     */
    fun valueNamesToJson(options: List<String>): JsonArray {
        return options.map { option ->
            JsonObject().apply {
                addString("valueName", option)
            }
        }.toJsonArray()
    }
}
