/*
 * Produces the JSON for saving tax settings: the tax's name, type, threshold and category fields,
 * plus two product id arrays, one listing items to apply the tax to and one listing items to
 * remove it from.
 */
package app.json2

import app.json.addElement
import app.json.addLong
import app.json.addString
import app.json.toLongJsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.Tax

object TaxSettingsJsonMapper {

    fun toJson(
        taxSettings: Tax,
        markedProductIds: Set<Long>,
        unMarkedProductIds: Set<Long>
    ) = JsonObject().apply {
        addLong("id", taxSettings.id)
        // taxId is written only for ids above zero, while id is always present. An id of 0
        // therefore produces just the id key.
        if (taxSettings.id > 0) { addLong("taxId", taxSettings.id) }
        addString("taxName", taxSettings.name)
        addString("type", taxSettings.type.name)
        addLong("value", taxSettings.threshold)
        // Both sets are written as Long arrays, and an empty set gives an empty array.
        addElement("applyToItems", markedProductIds.toLongJsonArray())
        addElement("deleteFromItems", unMarkedProductIds.toLongJsonArray())
        addString("taxType", taxSettings.taxType.name)
        addString("saVATCategory", taxSettings.category?.name)
        addString("saVATExemptionReason", taxSettings.exemptionReason?.serverName)
        addString("saVATExemptionReasonText", taxSettings.code)
    }
}
