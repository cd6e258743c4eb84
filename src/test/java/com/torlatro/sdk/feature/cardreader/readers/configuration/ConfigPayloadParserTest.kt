package com.torlatro.sdk.feature.cardreader.readers.configuration

import app.cardreader.SerializableMessage
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import app.cardreader.CommandSpec
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The reader configuration the payment backend sends, as the configurator reads it. */
@RunWith(RobolectricTestRunner::class)
class ConfigPayloadParserTest {

    private fun parse(json: String) = ConfigPayloadParser().read(JSONObject(json))

    @Test
    fun commandsFlagsAndNamedBlocksAreRead() {
        val config = parse(
            """{"EMV_PROTOCOL_STATE":"CONFIGURE","EMV_COMMANDS":["0102"],"EMV_COMMAND":"03",
               "READER_SOFTWARE_UPDATE":"NECESSARY","SUPPORTS_PIN_BYPASS":false,
               "NAMED_COMMAND_BLOCKS":{"CANCEL":{"COMMANDS":[{"HEX":"0A0B"}],"CONVERSATION_CONTEXT":"c1"}}}"""
        )

        // EMV_COMMANDS come first, the single EMV_COMMAND after them
        val commands = config.payloads.map { (it as CommandSpec).builder().build().toList() }
        assertEquals(listOf(listOf<Byte>(1, 2), listOf<Byte>(3)), commands)
        assertEquals("CONFIGURE", config.readerIdentifier)
        assertEquals(ReaderSoftwareUpdate.Necessary, config.readerSoftwareUpdate)
        assertEquals(PinByPassSupported.NotSupported, config.pinByPassSupported)
        assertEquals(StoreAndForwardSupported.Unknown, config.storeAndForwardSupported)
        val cancel = config.properties["CANCEL"] as SerializableMessage
        assertEquals("c1", cancel.context)
        assertArrayEquals(byteArrayOf(0x0A, 0x0B), cancel.items[0].builder().build())
    }

    @Test
    fun absentUpdateFieldMeansUpToDate() {
        assertEquals(ReaderSoftwareUpdate.UpToDate, parse("""{"EMV_PROTOCOL_STATE":"IDLE"}""").readerSoftwareUpdate)
    }

    @Test(expected = IOException::class)
    fun missingProtocolStateFails() {
        parse("""{"EMV_COMMAND":"03"}""")
    }

    @Test(expected = IOException::class)
    fun namedBlockWithoutCommandsFails() {
        parse("""{"EMV_PROTOCOL_STATE":"IDLE","NAMED_COMMAND_BLOCKS":{"CANCEL":{}}}""")
    }
}
