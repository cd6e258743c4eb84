package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Tax
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class TaxMapAsListSerializerTest {

    @Test
    fun taxSumsSurviveARoundTrip() {
        val tax = ReceiptHistoryTaxEntity(
            id = 1, permanentId = 7, name = "VAT", value = 2000,
            type = Tax.Type.values().first(), reducedRateForJapan = false
        )
        val sums = mapOf(tax to 150L)

        val json = Json.encodeToString(TaxMapAsListSerializer(), sums)

        assertEquals(sums, Json.decodeFromString(TaxMapAsListSerializer(), json))
    }
}
