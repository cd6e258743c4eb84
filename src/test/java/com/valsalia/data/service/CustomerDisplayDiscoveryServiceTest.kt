package com.valsalia.data.service

import com.valsalia.domain.cds.CDSSearchResult
import com.valsalia.domain.repository.TimeRepository
import java.lang.reflect.Proxy
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test

/** Customer displays found on the local network by the app's UDP broadcast on port 11225. */
class CustomerDisplayDiscoveryServiceTest {

    @Test
    fun aDisplayAnsweringTheScanIsFoundOnceWithItsAddress() {
        // A display stand-in: answers each scan broadcast with its name and device id.
        val display = DatagramSocket(null).apply {
            reuseAddress = true
            broadcast = true
            bind(InetSocketAddress(11225))
        }
        val answering = Thread {
            val buffer = ByteArray(1000)
            runCatching {
                while (!display.isClosed) {
                    val scan = DatagramPacket(buffer, buffer.size)
                    display.receive(scan)
                    if (String(scan.data, 0, scan.length) != "LV_CUSTOMER_DISPLAY_SCAN") continue
                    val reply = """{"name":"Counter display","deviceId":"cds-1"}""".toByteArray()
                    display.send(DatagramPacket(reply, reply.size, scan.socketAddress))
                }
            }
        }.apply { isDaemon = true; start() }
        val clock = Proxy.newProxyInstance(TimeRepository::class.java.classLoader, arrayOf(TimeRepository::class.java)) { _, _, _ ->
            System.currentTimeMillis()
        } as TimeRepository

        val found = try {
            CustomerDisplayDiscoveryService(clock).observeDisplays().blockingGet()
        } finally {
            display.close()
            answering.join(1000)
        }

        assertEquals(listOf("Counter display" to "cds-1"), found.map { it.name to it.deviceId })
        assertEquals(1, found.map(CDSSearchResult.Display::ip).toSet().size)
    }
}
