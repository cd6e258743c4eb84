/*
 * Builds the JSON for saving a tax's settings, together with the product ids to apply the tax to
 * and the product ids to remove it from. The tax id is always written under id. It is repeated
 * under taxId only when it is greater than zero.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.Tax
import app.json.addElement
import app.json.addNumber
import app.json.addString
import app.json.toJsonPrimitiveArray

object TaxSettingsSerializer {
    fun serializeTaxSettings(taxSettings: Tax, markedProductIds: Set<Long>, unMarkedProductIds: Set<Long>): JsonObject {
        return JsonObject().apply {
            addNumber("id", taxSettings.id)
            // Only taxes that already have a positive id carry a taxId
            if (taxSettings.id > 0) addNumber("taxId", taxSettings.id)
            addString("taxName", taxSettings.name)
            addString("type", taxSettings.type.name)
            addNumber("value", taxSettings.threshold)
            // Both id sets become plain arrays, so an empty set sends an empty array, not null.
            addElement("applyToItems", markedProductIds.toJsonPrimitiveArray())
            addElement("deleteFromItems", unMarkedProductIds.toJsonPrimitiveArray())
            addString("taxType", taxSettings.taxType.name)

            addString("saVATCategory", taxSettings.category?.name)
            addString("saVATExemptionReason", taxSettings.exemptionReason?.serverName)
            addString("saVATExemptionReasonText", taxSettings.code)
        }
    }
}
