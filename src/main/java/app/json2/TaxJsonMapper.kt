/*
 * Builds a tax JSON entry with identity, name, threshold, type and category fields, plus optional
 * money amounts. The modified flag is true only when the given id set contains this tax, and it is
 * false when the set is null. Each of amount, taxableAmount and taxBaseAmount is converted and
 * written only if both that value and formatterParser are non-null.
 */
package app.json2

import app.json.addBoolean
import app.json.addLong
import app.json.addString
import com.google.gson.JsonObject
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser

object TaxJsonMapper {

    fun toJson(
        tax: Tax,
        modifiedTaxIds: Set<Long>?,
        amount: Long?,
        taxableAmount: Long?,
        taxBaseAmount: Long?,
        formatterParser: FormatterParser?
    ) =  JsonObject().apply {
                addLong("taxId", tax.id)
                addString("name", tax.name)
                addLong("value", tax.threshold)
                addString("type", tax.type.name)
                addBoolean("modified", modifiedTaxIds?.contains(tax.id) ?: false)
                // For example, an amount of 150 with a null formatterParser writes no amount key
                // at all, the same result as a null amount.
                if (amount != null && formatterParser != null)              { addLong("amount",         formatterParser.toPoints(amount)) }
                if (taxableAmount != null && formatterParser != null)       { addLong("taxableAmount",  formatterParser.toPoints(taxableAmount)) }
                if (taxBaseAmount != null && formatterParser != null)       { addLong("taxBaseAmount",  formatterParser.toPoints(taxBaseAmount)) }
                addString("taxType", tax.taxType.name)
                addString("saVATCategory", tax.category?.name)
                addString("saVATExemptionReason", tax.exemptionReason?.serverName)
                addString("saVATExemptionReasonText", tax.code)
            }
}
