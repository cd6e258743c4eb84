/*
 * Writes a modifier option as JSON, with its price converted through the formatter.
 */
package app.json2

import app.json.addLong
import app.json.addString
import com.google.gson.JsonObject
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.service.FormatterParser

object ModifierOptionSerializer {

    fun serialize(option: ModifierOption, actualAmount: Long?, formatterParser: FormatterParser): JsonObject {
        return JsonObject().apply {
            addLong("optionId", option.id)
            addString("name", option.name)
            addLong("salePrice", formatterParser.toPoints(option.price))
            // salePrice and amount are both taken from option.price.
            addLong("amount", formatterParser.toPoints(option.price))
            // A null actualAmount gives groupAmount 0 instead of leaving out the key.
            addLong("groupAmount", if (actualAmount != null) formatterParser.toPoints(actualAmount) else 0L)
        }
    }
}
