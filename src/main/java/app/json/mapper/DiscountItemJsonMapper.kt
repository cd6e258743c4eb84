/*
 * Builds the JSON for a modifier option used as a discount item. salePrice and amount both hold
 * the option price converted with toPoints, and groupAmount holds the converted amount argument,
 * or 0 when it is null.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.service.MoneyFormatter
import app.json.putNumber
import app.json.putString

object DiscountItemJsonMapper {

    fun toJson(option: ModifierOption, amount: Long?, formatterParser: MoneyFormatter): JsonObject {
        val result = JsonObject()
        putNumber(result, "optionId", option.id)
        putString(result, "name", option.name)
        putNumber(result, "salePrice", formatterParser.toPoints(option.price))
        putNumber(result, "amount", formatterParser.toPoints(option.price))
        putNumber(result, "groupAmount", if (amount != null) formatterParser.toPoints(amount) else 0L)
        return result
    }
}
