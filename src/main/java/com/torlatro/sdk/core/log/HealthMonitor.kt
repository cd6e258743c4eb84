package com.torlatro.sdk.core.log

import android.content.Context
import app.network.NetworkClientFactory
import device2.PaymentSettings

/**
 * Keeps the SDK's recent problems (warnings and errors the log sees), each with whether the device
 * was online then, for support. Only the last [CAPACITY] are kept.
 */
class HealthMonitor private constructor(
    private val network: NetworkClientFactory,
    private val appInfo: PaymentSettings,
    val isPosDevice: Boolean,
) {
    /** One problem: where, what, and the network state then. */
    data class Entry(val tag: String?, val message: String, val connection: String, val timeMillis: Long)

    private val entries = ArrayDeque<Entry>()

    fun record(tag: String?, message: String) {
        val entry = Entry(tag, message, network.connection.toString(), System.currentTimeMillis())
        synchronized(entries) {
            if (entries.size == CAPACITY) entries.removeFirst()
            entries.addLast(entry)
        }
    }

    /** What was recorded, oldest first, headed by the device and SDK it ran on. */
    fun report(): List<String> = listOf("${appInfo.deviceId} ${appInfo.userAgent} pos=$isPosDevice") +
        synchronized(entries) { entries.map { "${it.timeMillis} [${it.connection}] ${it.tag}: ${it.message}" } }

    companion object {
        const val CAPACITY = 100

        fun create(context: Context, network: NetworkClientFactory, appInfo: PaymentSettings, isPosDevice: Boolean) =
            HealthMonitor(network, appInfo, isPosDevice)
    }
}
