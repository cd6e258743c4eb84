package printer.kds

import app.printer.receipt.BasePrinterTask
import com.sun.net.httpserver.HttpServer
import com.valsalia.printers.periphery.KdsPrinter
import com.valsalia.printers.periphery.KdsPrinter.OrderTask.Order
import com.valsalia.printers.periphery.Printer
import connection2.HttpConnection
import encoding.HexEncoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** A kitchen order reaches the kitchen display over HTTP: key exchange first, then the order AES-encrypted with the agreed key. */
class HttpKdsPrinterTest {

    private val prime = BigInteger.probablePrime(256, Random(7))
    private val vector = IvParameterSpec("0123456789abcdef".toByteArray())

    @Test
    fun orderIsSentEncryptedWithTheKeyAgreedInTheExchange() {
        val received = mutableListOf<JSONObject>()
        val checksums = mutableListOf<String>()
        var sessionKey: SecretKeySpec? = null
        // The display: answers the key exchange in plain JSON and decrypts the orders.
        val display = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                var body = exchange.requestBody.readBytes()
                val reply = JSONObject().put("result", "ok")
                if (exchange.requestHeaders.getFirst("Content-Type").startsWith("application/encrypted")) {
                    body = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                        init(Cipher.DECRYPT_MODE, sessionKey!!, vector)
                        doFinal(body)
                    }
                } else {
                    val secret = BigInteger(128, SecureRandom())
                    val shared = BigInteger(JSONObject(String(body)).getString("key"), 16).modPow(secret, prime).toString(16)
                    val hex = if (shared.length % 2 == 1) "0$shared" else shared
                    val sharedBytes = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
                    sessionKey = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(sharedBytes), "AES")
                    reply.put("key", BigInteger.valueOf(2).modPow(secret, prime).toString(16))
                }
                received += JSONObject(String(body))
                checksums += exchange.requestHeaders.getFirst("Checksum") + "=" + HexEncoder.encode(MessageDigest.getInstance("SHA-1").digest(body))
                val out = reply.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, out.size.toLong())
                exchange.responseBody.use { it.write(out) }
            }
            start()
        }
        try {
            val settings = KdsPrinter.KdsSettings(Printer.PrinterContext(emptyMap<String, Any>(), "Kitchen", "ETHERNET:127.0.0.1"), "device-1", 42L, prime, vector)
            val printer = HttpKdsPrinter(settings, HttpConnection("127.0.0.1", display.address.port)) { 1_700_000_000_000L }
            val order = Order(7L, "Register 1", "Table 4", "", 1L, 0L, "Ann", "12", null,
                listOf(Order.Item(70L, "Soup", 3L, null, 2000L, false, "no salt", listOf(Order.Item.Modifier("Bread", 9L)))),
                emptyList(), emptyList(), emptyList(), false)
            val kitchenOrder = object : BasePrinterTask(), KdsPrinter.TaskHandler {
                override fun handle(orderTask: KdsPrinter.OrderTask, hashtable: Map<*, *>?) = orderTask.execute(order)
                override fun onStart() {}
                override fun onStop() {}
            }

            printer.print(kitchenOrder, null).blockingSubscribe()
        } finally {
            display.stop(0)
        }

        assertEquals(listOf("keyExchange", "sendOrders"), received.map { it.getString("cmd") })
        val sent = received[1]
        assertEquals(42L, sent.getLong("ownerId"))
        val item = sent.getJSONArray("orders").getJSONObject(0).getJSONArray("receiptItems").getJSONObject(0)
        assertEquals("Soup", item.getString("wareName"))
        assertEquals("Bread", item.getJSONArray("options").getJSONObject(0).getString("name"))
        checksums.forEach { val (header, actual) = it.split("="); assertEquals(actual, header) }
    }
}
