package app.cardreader

import app.payment.cardreader.CalendarConverters
import cardreader.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.Calendar
import java.util.TimeZone

/** Reader commands as the backend configures them: amounts put into templates, stored configuration read back. */
@RunWith(RobolectricTestRunner::class)
class ReaderCommandsTest {

    private fun template() = CommandSpec.factory.fromJson(
        JSONObject("""{"HEX":"0102[AMOUNT]03","PARAMETERS":{"AMOUNT":{"FIXED_LENGTH":8}},"HAS_CHECKSUM":true}""")
    )

    @Test
    fun amountIsWrittenBigEndianIntoItsSlot() {
        val bytes = template().builder().putInt("AMOUNT", 0x1234).build()
        assertArrayEquals(byteArrayOf(1, 2, 0, 0, 0x12, 0x34, 3), bytes)
    }

    @Test
    fun transactionDateAndTimeAreWrittenAsPackedDigits() {
        val spec = CommandSpec.factory.fromJson(
            JSONObject("""{"HEX":"[DATE][TIME]","PARAMETERS":{"DATE":{"FIXED_LENGTH":6},"TIME":{"FIXED_LENGTH":6}}}""")
        )
        val at = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { set(2024, Calendar.MARCH, 7, 9, 5, 30) }

        val bytes = spec.builder()
            .putValue("DATE", CalendarConverters.toDateValue(at))
            .putValue("TIME", CalendarConverters.toTimeValue(at))
            .build()

        assertArrayEquals(byteArrayOf(0x24, 0x03, 0x07, 0x09, 0x05, 0x30), bytes)
    }

    @Test(expected = IOException::class)
    fun buildingWithoutTheAmountFails() {
        template().builder().build()
    }

    @Test
    fun storedConfigurationReadsBackTheSameCommands() {
        val software = ReaderSoftwareInfo(3L, "3.0", "fw-3")
        val configuration = ReaderConfiguration.Companion.fromDeviceInfo(
            42L, software, PinByPassSupported.Supported, ReaderSoftwareUpdate.UpToDate,
            mapOf(
                "PAYMENT" to SerializableMessage.create(listOf(template()), "ctx"),
                "CANCEL" to SerializableMessage.create(listOf(CommandSpec.factory.create("0A0B", false)), null)
            ),
            StoreAndForwardSupported.Supported
        )

        val read = ReaderConfiguration.Companion.fromBytes(
            42L, "3.0", "fw-3", PinByPassSupported.Supported, ReaderSoftwareUpdate.UpToDate,
            configuration.toBytes(), StoreAndForwardSupported.Supported
        )

        assertEquals(listOf("PAYMENT", "CANCEL"), read.configurations.keys.toList())
        val payment = read.configurations.getValue("PAYMENT")
        assertEquals("ctx", payment.context)
        assertArrayEquals(
            byteArrayOf(1, 2, 0, 0, 0, 7, 3),
            payment.items[0].builder().putInt("AMOUNT", 7).build()
        )
        assertNull(read.configurations.getValue("CANCEL").context)
        assertArrayEquals(byteArrayOf(0x0A, 0x0B), read.configurations.getValue("CANCEL").items[0].builder().build())
    }
}
