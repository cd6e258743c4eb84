/*
 * Creates one rendezvous channel up front, and every openChannel call returns that same instance.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth

import kotlinx.coroutines.channels.Channel

internal class BluetoothChannelProvider : ChannelProvider {

    private val channel = Channel<Any>()

    override fun openChannel(): Channel<Any> = channel
}
