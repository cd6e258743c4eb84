package cds

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.service.FormatterParser
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.net.InetAddress
import java.net.ServerSocket
import java.util.UUID
import kotlin.concurrent.thread

/** Pairing with a customer display on the LAN (port 11225): the request goes out as plain JSON, the display's key comes back as an event. */
class CdsDisplayCommunicatorTest {

    @Test
    fun pairingSendsTheKeyInPlainJsonAndReturnsTheDisplaysKeyAndId() {
        val formatter = Proxy.newProxyInstance(FormatterParser::class.java.classLoader, arrayOf(FormatterParser::class.java)) { _, m, _ -> error("not used: ${m.name}") } as FormatterParser
        val clock = Proxy.newProxyInstance(ClockSource::class.java.classLoader, arrayOf(ClockSource::class.java)) { _, m, _ ->
            if (m.name == "currentTimeMillis") 1_700_000_000_000L else error("not used: ${m.name}")
        } as ClockSource
        var request = JsonObject()
        val headers = mutableMapOf<String, String>()
        // The display: one request in, one "HTTP" reply out, as CdsSocket frames them.
        val display = ServerSocket(11225, 1, InetAddress.getLoopbackAddress())
        val server = thread {
            display.accept().use { socket ->
                val input = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
                check(input.readLine() == "POST / HTTP/1.1")
                generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }
                    .forEach { headers[it.substringBefore(':')] = it.substringAfter(':').trim() }
                val body = CharArray(headers.getValue("Content-Length").toInt()).also { input.read(it) }
                request = Gson().fromJson(String(body), JsonObject::class.java)
                val reply = """{"result":"ok","cmd":"pairing","key":"abc123","devId":"display-7"}""".toByteArray()
                socket.getOutputStream().apply {
                    write("HTTP/1.1 200 OK\nContent-Type: application/json\nContent-Length: ${reply.size}\n\n".toByteArray())
                    write(reply)
                    flush()
                }
                Thread.sleep(200)
            }
        }
        val settings = CdsPairingState.UnpairedState(1L, UUID.randomUUID(), "Front", "127.0.0.1", CDSTheme.DEFAULT)
        val communicator = CdsDisplayCommunicator(settings, Gson(), "pos-device-1", formatter, clock)

        val event = try {
            communicator.sendCommand(CDSProtocol.Command.Pairing("POS 1", BigInteger("1234abcd", 16))).blockingGet()
        } finally {
            communicator.disconnect()
            server.join(5000)
            display.close()
        }

        assertEquals(CDSProtocol.Event.Pairing(BigInteger("abc123", 16), "display-7"), event)
        assertEquals("pairing", request["cmd"].asString)
        assertEquals("1234abcd", request["key"].asString)
        assertEquals("POS 1", request["name"].asString)
        assertEquals("1.4", request["ver"].asString)
        assertEquals("pos-device-1", request["devId"].asString)
        assertEquals("application/json", headers["Content-Type"])
        assertEquals("1700000000000", headers["Request-ID"])
    }
}
