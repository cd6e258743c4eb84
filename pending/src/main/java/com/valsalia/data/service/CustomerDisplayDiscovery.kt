/*
 * Finds customer displays on the local network by UDP broadcast. Each subscription to
 * discoverDisplays creates a DiscoveryScanner, which picks a broadcast address from the first
 * non-loopback interface that has one and sends the scan payload three times. It then reads JSON
 * replies on the same socket until a receive fails or the scan period has passed. Each reply
 * becomes a CustomerDisplayDiscover that carries the sender's IP address, and the replies are
 * gathered in a set. Any failure along the way, from a missing broadcast address to a reply that
 * cannot be decoded, ends the scan with an error that scanForDisplays replaces with an empty list.
 */
package com.valsalia.data.service

import com.valsalia.domain.LazyString
import com.valsalia.domain.cds.CdsRepository
import com.valsalia.domain.cds.CdsRepository.CustomerDisplayDiscover
import com.valsalia.domain.repository.ClockSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import mp.m_2
import org.json.JSONObject
import timber.log.Timber
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InterfaceAddress
import java.net.NetworkInterface

class CustomerDisplayDiscovery(val timeRepository: ClockSource) : CdsRepository {

    companion object {
        private const val DISCOVERY_PAYLOAD = "LV_CUSTOMER_DISPLAY_SCAN"
        /**
         * Destination port of the scan broadcast; replies arrive on the socket's own local port,
         * which DatagramSocket() picks from the free ports.
         */
        private const val REPLY_PORT = 11225
        /**
         * Measured from just after the broadcasts are sent and checked only between receives, so
         * with the 3300 ms receive timeout a scan can last about 6600 ms: a reply at 3200 ms lets
         * one more receive wait until 6500 ms before it times out.
         */
        private const val SCAN_PERIOD_MILLIS = 3300L
        private const val REPLY_TIMEOUT_MILLIS = 3300
        /**
         * A datagram longer than this buffer is cut to its first 1000 bytes, which usually leaves
         * its JSON unparseable.
         */
        private const val PACKET_SIZE_BYTES = 1000
        private const val BROADCAST_COUNT = 3
    }

    /**
     * Single.using builds a fresh scanner for each subscription; the disposer does nothing because
     * the scan closes its own socket.
     */
    override fun discoverDisplays(): Single<List<CustomerDisplayDiscover>> =
        Single.using(
            { DiscoveryScanner() },
            scannerSingleMapper { customerDisplayDiscover -> customerDisplayDiscover.scanForDisplays() },
            { }
        )

    private fun <T : Any> Single<List<T>>.copyList(): Single<List<T>> = map { it.toList() }

    /**
     * Scan errors never reach the caller: a failure yields an empty list, the same as a scan that
     * found nothing.
     */
    private fun DiscoveryScanner.scanForDisplays(): Single<List<CustomerDisplayDiscover>> =
        scanDevices()
            .onErrorReturnItem(emptyList())
            .copyList()

    private fun scannerSingleMapper(function: (DiscoveryScanner) -> SingleSource<List<CustomerDisplayDiscover>>):
            m_2<DiscoveryScanner, SingleSource<List<CustomerDisplayDiscover>>> =
        m_2(function)

    private inner class DiscoveryScanner {

        fun scanDevices(): Single<List<CustomerDisplayDiscover>> =
            Single.create<List<CustomerDisplayDiscover>> { emitter -> scanDevicesStrategy(emitter) }

        private fun scanDevicesStrategy(emitter: SingleEmitter<List<CustomerDisplayDiscover>>) {
            try {
                // A set, so replies that are equal by CustomerDisplayDiscover's equals are kept
                // only once.
                val result = mutableSetOf<CustomerDisplayDiscover>()
                // Built before the socket, so a missing broadcast address fails without opening
                // one.
                val scanPacket = createScanPacket()
                val socket = createSocket()
                try {
                    repeat(BROADCAST_COUNT) {
                        Timber.a("CDS: Send broadcast %s", LazyString { scanPacket.data.toString(Charsets.UTF_8) })
                        socket.send(scanPacket)
                    }
                } catch (e: Throwable) {
                    socket.close()
                    throw e
                }
                // One packet is reused for every receive; each receive overwrites its data, length
                // and sender address.
                val replyPacket = DatagramPacket(ByteArray(PACKET_SIZE_BYTES), PACKET_SIZE_BYTES)
                val startedAt = timeRepository.currentTimeMillis()
                socket.use {
                    // Collect replies until a receive fails (e.g. times out) or the scan period is over
                    while (!socket.isClosed && timeRepository.currentTimeMillis() - startedAt <= SCAN_PERIOD_MILLIS) {
                        // A receive timeout ends the loop instead of being reported, so a quiet
                        // network simply finishes with what was collected.
                        try {
                            socket.receive(replyPacket)
                        } catch (e: Exception) {
                            break
                        }
                        // Decoding sits outside the receive try: a reply that is not valid JSON or
                        // lacks a key throws out of use, which closes the socket, and the whole
                        // scan fails.
                        result.add(replyPacket.decodeDiscoverReply())
                    }
                }
                emitter.onSuccess(result.toList())
            } catch (e: Throwable) {
                // tryOnError does not pass an error to RxJava's global handler when the subscriber
                // has already disposed.
                emitter.tryOnError(e)
            }
        }

        private fun DatagramPacket.decodeDiscoverReply(): CustomerDisplayDiscover {
            // data is the whole 1000-byte buffer, so only the first length bytes, the received
            // datagram, are decoded; getString throws when name or deviceId is missing, and the
            // display's IP comes from the packet sender, not from the JSON.
            val json = JSONObject(data.copyOf(length).toString(Charsets.UTF_8))
            return CustomerDisplayDiscover(
                json.getString("name"),
                address.hostAddress,
                json.getString("deviceId")
            )
        }

        private fun createSocket(): DatagramSocket {
            val socket = DatagramSocket()

            // Broadcast must be enabled to send to a broadcast address; soTimeout bounds each
            // receive so the loop can end when no display answers.
            socket.broadcast = true
            socket.soTimeout = REPLY_TIMEOUT_MILLIS

            return socket
        }

        private fun createScanPacket(): DatagramPacket {
            val bytes = DISCOVERY_PAYLOAD.toByteArray(Charsets.UTF_8)
            // checkNotNull throws IllegalStateException when no interface has a broadcast address,
            // and the caller turns that into an empty result.
            val broadcastAddress = checkNotNull(findBroadcastAddress()) { "No broadcast addresses were found" }
            return DatagramPacket(bytes, bytes.size, broadcastAddress, REPLY_PORT)
        }

        // Takes the first match in the order NetworkInterface enumerates interfaces, even when
        // several subnets are reachable.
        private fun findBroadcastAddress(): InetAddress? =
            NetworkInterface.getNetworkInterfaces()
                .iterator()
                .asSequence()
                .mapNotNull { it.broadcastAddress() }
                .firstOrNull()

        private fun NetworkInterface.broadcastAddress(): InetAddress? {
            if (isLoopback) return null

            // getBroadcast returns null for IPv6 addresses, so only IPv4 addresses that have a
            // broadcast address count.
            return interfaceAddresses
                .asSequence()
                .mapNotNull(InterfaceAddress::getBroadcast)
                .firstOrNull()
        }
    }
}
