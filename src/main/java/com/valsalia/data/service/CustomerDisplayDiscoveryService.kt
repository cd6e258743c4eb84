/*
 * Finds customer displays on the local network by UDP broadcast. observeDisplays creates a fresh
 * DisplayScanner for each subscription. The scanner sends a fixed message three times to the first
 * non-loopback broadcast address on port 11225, then collects JSON replies into Display entries
 * for about 3.3 seconds. Any failure, including having no broadcast address or a malformed reply,
 * becomes an empty list.
 */
package com.valsalia.data.service

import com.valsalia.domain.cds.CDSSearchResult
import com.valsalia.domain.repository.TimeRepository
import io.reactivex.Single
import io.reactivex.SingleSource
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import org.json.JSONObject
import timber.log.Timber

class CustomerDisplayDiscoveryService(
    val timeRepository: TimeRepository
) : CDSSearchResult {
    companion object {
        private const val SERVER_PORT = 11225
        private const val BROADCAST_MESSAGE = "LV_CUSTOMER_DISPLAY_SCAN"
        private const val RECEIVE_TIMEOUT_MILLIS = 3300L
        private const val BROADCAST_COUNT = 3
    }

    override fun observeDisplays(): Single<List<CDSSearchResult.Display>> {
        // The disposer is empty because the scanner holds no resource; the socket is closed by use
        // inside discoverDisplays.
        return Single.using(
            ::createDiscovery,
            ::scanForDisplays
        ) { }
    }

    private fun createDiscovery(): DisplayScanner {
        return DisplayScanner()
    }

    private fun scanForDisplays(customerDisplayDiscover: DisplayScanner): SingleSource<List<CDSSearchResult.Display>> {
        // onErrorReturnItem makes the Single succeed even on failure, so callers cannot tell a
        // failed scan from one that found nothing.
        return customerDisplayDiscover.discoverDisplays().onErrorReturnItem(emptyList()).map(::copyList)
    }

    private fun copyList(list: List<CDSSearchResult.Display>): List<CDSSearchResult.Display> {
        return list.toList()
    }

    private inner class DisplayScanner {
        private fun createBroadcastPacket(): DatagramPacket {
            val bytes = BROADCAST_MESSAGE.toByteArray()
            val broadcastAddress = findFirstBroadcastAddress()
                ?: throw IllegalStateException("No broadcast addresses were found")

            return DatagramPacket(
                bytes,
                bytes.size,
                broadcastAddress,
                SERVER_PORT
            )
        }

        private fun createBroadcastSocket(): DatagramSocket {
            return DatagramSocket().apply {
                broadcast = true
                // The same 3300 ms bounds each blocking receive, so on a quiet network the timeout
                // exception ends the loop instead of the receive hanging.
                soTimeout = (RECEIVE_TIMEOUT_MILLIS).toInt()
            }
        }

        private fun packetToString(packet: DatagramPacket): String {
            return String(packet.data)
        }

        private fun broadcastAddressOf(ni: NetworkInterface): InetAddress? {
            return when {
                // Loopback interfaces are skipped; for the rest, only the first address that
                // reports a broadcast address counts, and IPv6 addresses, which have none, drop
                // out in mapNotNull.
                ni.isLoopback -> null
                else ->
                    ni.interfaceAddresses
                        .asSequence()
                        .mapNotNull { it.broadcast }
                        .firstOrNull()
            }
        }

        private fun findFirstBroadcastAddress(): InetAddress? {
            return NetworkInterface
                .getNetworkInterfaces()
                .asSequence()
                .mapNotNull(::broadcastAddressOf)
                .firstOrNull()
        }

        fun discoverDisplays(): Single<List<CDSSearchResult.Display>> =
            Single.create { emitter ->
                try {
                    val displays = mutableSetOf<CDSSearchResult.Display>()

                    createBroadcastSocket().use { socket ->
                        val broadcastPacket = createBroadcastPacket()
                        // UDP gives no delivery guarantee, so the same packet is sent three times
                        // in a row; replies are collected in a set.
                        repeat(BROADCAST_COUNT) {
                            Timber.d(
                                "CDS: Send broadcast %s",
                                packetToString(broadcastPacket)
                            )
                            socket.send(broadcastPacket)
                        }

                        val responseBytes = ByteArray(1000)
                        val responsePacket = DatagramPacket(responseBytes, responseBytes.size)
                        val firstBroadcastTimestamp = timeRepository.currentTimeMillisBlocking()

                        // The deadline is measured from after the sends, so a receive that starts
                        // at 3200 ms can still block another 3300 ms before its timeout breaks the
                        // loop.
                        while (
                            !socket.isClosed &&
                            timeRepository.currentTimeMillisBlocking() - firstBroadcastTimestamp
                            <= RECEIVE_TIMEOUT_MILLIS
                        ) {
                            try {
                                socket.receive(responsePacket)
                            } catch (e: Exception) {
                                break
                            }

                            // Copying only length bytes drops leftover bytes of a longer earlier
                            // reply still sitting in the reused buffer.
                            val data = responsePacket.data.copyOf(
                                newSize = responsePacket.length
                            )
                            // A reply that is not JSON or lacks name or deviceId throws, which
                            // leaves the loop and ends the whole scan through tryOnError.
                            val json = JSONObject(String(data))
                            displays += CDSSearchResult.Display(
                                name = json.getString("name"),
                                ip = responsePacket.address.hostAddress,
                                deviceId = json.getString("deviceId")
                            )
                        }
                    }
                    emitter.onSuccess(displays.toList())
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
    }
}
