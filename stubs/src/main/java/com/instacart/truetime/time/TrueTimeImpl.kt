// Stand-in for instacart's TrueTimeImpl (com.instacart:truetime-android 4.x, not served by any registry): a small
// SNTP client (RFC 4330) that asks the configured servers for the time and keeps the clock offset it learns.
package com.instacart.truetime.time

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import truetime.callbacks.TrueTimeListener

class TrueTimeImpl @JvmOverloads constructor(
    private val params: TrueTimeParameters,
    private val dispatcher: CoroutineDispatcher,
    private val listener: TrueTimeListener? = null,
) : TrueTime {
    @Volatile
    private var offsetMillis: Long? = null

    override fun sync(): Job = CoroutineScope(dispatcher).launch {
        listener?.onInit(params)
        while (isActive) {
            val offset = queryOffset()
            if (offset != null) {
                offsetMillis = offset
                listener?.onTrueTime(now())
            }
            delay(params.syncIntervalInMillis)
        }
    }

    override fun hasTheTime() = offsetMillis != null

    override fun now(): Date {
        val offset = offsetMillis
        return when {
            offset != null -> Date(System.currentTimeMillis() + offset)
            params.returnSafelyWhenUninitialized -> Date()
            else -> throw IllegalStateException("TrueTime has not synchronised with an NTP server yet")
        }
    }

    /** The first offset any server gives within the allowed response delay, or null when none answers. */
    private fun queryOffset(): Long? {
        for (host in params.ntpHostPool) {
            val address = try {
                InetAddress.getByName(host).also { listener?.onHostResolved(it) }
            } catch (e: Exception) {
                listener?.onError(e)
                continue
            }
            repeat(params.retryCountAgainstSingleIp) { attempt ->
                if (attempt > 0) listener?.onRetry()
                try {
                    return requestOffset(address)
                } catch (e: Exception) {
                    listener?.onNtpFailure(e)
                }
            }
        }
        return null
    }

    private fun requestOffset(address: InetAddress): Long {
        DatagramSocket().use { socket ->
            socket.soTimeout = params.connectionTimeoutInMillis
            val request = ByteArray(48).apply { this[0] = 0x1B } // version 3, client mode
            val sentAt = System.currentTimeMillis()
            socket.send(DatagramPacket(request, request.size, address, 123))
            listener?.onHostSent(address)
            val response = ByteArray(48)
            socket.receive(DatagramPacket(response, response.size))
            val receivedAt = System.currentTimeMillis()
            val serverReceived = ntpMillis(response, 32)
            val serverSent = ntpMillis(response, 40)
            val roundTrip = (receivedAt - sentAt) - (serverSent - serverReceived)
            listener?.onNtpResult(longArrayOf(sentAt, serverReceived, serverSent, receivedAt))
            check(roundTrip <= params.serverResponseDelayMaxInMillis) { "NTP response took $roundTrip ms" }
            return ((serverReceived - sentAt) + (serverSent - receivedAt)) / 2
        }
    }

    /** An NTP timestamp (seconds since 1900, 32-bit fraction) at [offset] as Unix milliseconds. */
    private fun ntpMillis(buffer: ByteArray, offset: Int): Long {
        fun word(at: Int) = (0 until 4).fold(0L) { acc, i -> (acc shl 8) or (buffer[at + i].toLong() and 0xFF) }
        val seconds = word(offset)
        val fraction = word(offset + 4)
        return (seconds - 2_208_988_800L) * 1000 + fraction * 1000 / 0x1_0000_0000L
    }
}
