package app.api

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PredefinedTicket
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** Server JSON read through the contextual serializers that the JSON module registers. */
class ServerJsonSerializersTest {

    private val json = Json {
        serializersModule = SerializersModule {
            contextual(PaymentType::class, PaymentTypeSerializer())
            contextual(PredefinedTicket::class, PredefinedTicketSerializer())
            contextual(ServerResult::class, ServerResultSerializer())
        }
    }

    private inline fun <reified T : Any> decode(text: String): T =
        json.decodeFromString(json.serializersModule.getContextual(T::class)!!, text)

    @Test
    fun paymentTypeIsReadFromServerFields() {
        val card = decode<PaymentType>(
            """{"id":7,"method":"ZALSAVEL","name":"Card","ordering":2,"useTips":true,"useCustomTips":false,
               "tipsPreset":[10,15],"rounding":{"value":5,"type":"ALWAYS_UP"},"tipCalculationBase":"SUBTOTAL"}"""
        )
        assertEquals(7L, card.id)
        assertEquals(PaymentType.Method.Zalsavel, card.method)
        assertEquals("Card", card.readableName)
        assertEquals(2, card.order)
        assertEquals(listOf(10L, 15L), card.tipsPreset)
        assertNull(card.rounding) // only cash keeps a rounding rule
        assertEquals(PaymentType.TipCalculationBase.SUBTOTAL, card.tipCalculationBase)
        assertTrue(card.supportsTipping)

        // rounding value 1 needs no type; a missing name and base fall back
        val cash = decode<PaymentType>(
            """{"id":1,"method":"CASH","ordering":0,"useTips":false,"useCustomTips":false,"rounding":{"value":1}}"""
        )
        assertTrue(cash.isCash)
        assertNull(cash.readableName)
        assertEquals(PaymentType.Rounding(1, null), cash.rounding)
        assertEquals(PaymentType.TipCalculationBase.TOTAL, cash.tipCalculationBase)
        assertEquals(false, cash.useRewardRedemption)
        assertEquals(
            PaymentType.Rounding(5, PaymentType.Rounding.RoundingType.ALWAYS_UP),
            decode<PaymentType>("""{"id":2,"method":"CASH","ordering":1,"useTips":false,"useCustomTips":false,
                "rounding":{"value":5,"type":"ALWAYS_UP"}}""").rounding,
        )
    }

    @Test
    fun predefinedTicketNeedsIdAndOrderingAndServerResultFallsBackToUnknown() {
        assertEquals(
            PredefinedTicket(3, "", 1),
            decode<PredefinedTicket>("""{"id":3,"name":null,"ordering":1}"""),
        )
        val missing = assertThrows(SerializationException::class.java) {
            decode<PredefinedTicket>("""{"name":"Table 1","ordering":1}""")
        }
        assertTrue(missing.message!!.contains("'id'"))

        assertEquals(ServerResult.OK, decode<ServerResult>("\"ok\""))
        assertEquals(ServerResult.UNKNOWN_ERROR, decode<ServerResult>("\"no-such-result\""))
    }
}
