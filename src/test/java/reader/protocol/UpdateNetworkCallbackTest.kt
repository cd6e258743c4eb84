package reader.protocol

import app.cardreader.storage.UpdateResult
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.UpdateReaderError

/**
 * The backend's answer to a reader's update request: its named blocks and conversation context become the update
 * kept for the reader's version; an answer with an error status or without a context is a failed request.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateNetworkCallbackTest {

    private val results = mutableListOf<UpdateResult>()
    private val failures = mutableListOf<UpdateReaderError>()
    private val callback = UpdateNetworkCallback(Log.create("test"), { results += it }, { failures += it }, "42")

    private fun answer(body: String) = callback.onResponse(object : NetworkClient.NetworkResponse {
        override val code = 200
        override val message: String? = null
        override val headers = emptyMap<String, List<String>>()
        override val isSuccessful = true
        override fun body() = body
        override fun invalidate() = Unit
    })

    @Test
    fun blocksAndContextBecomeTheUpdateForTheReaderVersion() {
        answer(
            """{"status":200,"payload":{"EMV_PROTOCOL_STATE":"ISSUE_READER_COMMAND","CONVERSATION_CONTEXT":"mac-1",
               "NAMED_COMMAND_BLOCKS":{"UPDATE":{"COMMANDS":[{"HEX":"0A0B"}],"CONVERSATION_CONTEXT":"blk"}}}}"""
        )

        assertTrue(failures.isEmpty())
        val update = results.single()
        assertEquals("mac-1", update.mac)
        assertEquals("42", update.readerId)
        assertEquals(1, update.commands.size)
    }

    @Test
    fun errorStatusOrMissingContextFailsTheRequest() {
        answer("""{"status":500}""")
        answer("""{"status":200,"payload":{"EMV_PROTOCOL_STATE":"ISSUE_READER_COMMAND",
               "NAMED_COMMAND_BLOCKS":{"UPDATE":{"COMMANDS":[{"HEX":"0A0B"}]}}}}""")

        assertTrue(results.isEmpty())
        assertEquals(2, failures.size)
        failures.forEach { assertSame(UpdateReaderError.RequestFailed, it) }
    }
}
