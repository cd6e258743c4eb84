/*
 * Builds a JSON object for one tax on a receipt, with a modified flag and optional amount fields.
 * A null modifiedTaxes set yields modified as false. Each of amount, taxableAmount and
 * taxBaseAmount is written only when both that amount and the formatter are present. A null
 * formatter therefore drops all three amounts while the other fields are still written.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.Tax
import com.valsalia.domain.service.MoneyFormatter
import app.json.addBoolean
import app.json.addNumber
import app.json.addString

object ReceiptTaxSerializer {
    fun serializeReceiptTax(tax: Tax, modifiedTaxes: Set<Long>?, taxAmount: Long?, taxableAmount: Long?, taxBaseAmount: Long?, formatterParser: MoneyFormatter?): JsonObject {
        return JsonObject().apply {
            addNumber("taxId", tax.id)
            addString("name", tax.name)
            addNumber("value", tax.threshold)
            addString("type", tax.type.name)
            addBoolean("modified", (modifiedTaxes != null && tax.id in modifiedTaxes))
            if (taxAmount != null && formatterParser != null) addNumber("amount", formatterParser.toPoints(taxAmount))
            if (taxableAmount != null && formatterParser != null) addNumber("taxableAmount", formatterParser.toPoints(taxableAmount))
            if (taxBaseAmount != null && formatterParser != null) addNumber("taxBaseAmount", formatterParser.toPoints(taxBaseAmount))
            addString("taxType", tax.taxType.name)

            addString("saVATCategory", tax.category?.name)
            addString("saVATExemptionReason", tax.exemptionReason?.serverName)
            addString("saVATExemptionReasonText", tax.code)
        }
    }
}
