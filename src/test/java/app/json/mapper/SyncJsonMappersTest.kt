package app.json.mapper

import com.valsalia.domain.Tax
import com.valsalia.domain.TimeCardEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** JSON sent to the backend for tax settings and time-card events. */
class SyncJsonMappersTest {

    private fun tax(id: Long) = Tax(
        id = id, rate = 2000, name = "VAT", threshold = 15000, type = Tax.Type.INCLUDED, enabled = true,
        taxType = Tax.TaxType.DEFAULT, category = Tax.TaxCategory.ZERO_RATED_GOODS,
        exemptionReason = Tax.TaxExemptionReason.VATEX_SA_32, code = "reason text",
    )

    @Test
    fun taxSettingsCarryTheLinkedItemsAndTaxIdOnlyForSavedTaxes() {
        val saved = TaxSettingsSerializer.serializeTaxSettings(tax(12), setOf(1L, 2L), setOf(3L))
        assertEquals(12L, saved["taxId"].asLong)
        assertEquals("INCLUDED", saved["type"].asString)
        assertEquals(15000L, saved["value"].asLong)
        assertEquals(listOf(1L, 2L), saved["applyToItems"].asJsonArray.map { it.asLong })
        assertEquals(listOf(3L), saved["deleteFromItems"].asJsonArray.map { it.asLong })
        assertEquals("ZERO_RATED_GOODS", saved["saVATCategory"].asString)
        assertEquals("VATEX-SA-32", saved["saVATExemptionReason"].asString)

        val new = TaxSettingsSerializer.serializeTaxSettings(tax(0), emptySet(), emptySet())
        assertEquals(0L, new["id"].asLong)
        assertFalse(new.has("taxId"))
    }

    @Test
    fun timeCardEventUsesServerFieldNames() {
        val json = TimeCardEventSerializer.serializeTimeCardEvent(
            TimeCardEvent(TimeCardEvent.Type.CLOCKOUT, tsEvent = 1700000000000, tsOffset = 3600000, merchantId = 42)
        )
        assertEquals("CLOCKOUT", json["type"].asString)
        assertEquals(1700000000000, json["eventTS"].asLong)
        assertEquals(3600000L, json["offsetTS"].asLong)
        assertEquals(42L, json["merchantId"].asLong)
    }
}
