/*
 * Wraps a capacity-one suspending channel so it takes a single value: send and trySend close it
 * afterwards, and all other members delegate unchanged.
 */
package com.valsalia.presentantion

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import java.util.concurrent.CancellationException

internal class SingleValueChannelImpl(
    private val channel: Channel<Any> = Channel(1, BufferOverflow.SUSPEND)
) : Channel<Any> by channel {
    override suspend fun send(element: Any) {
        try {
            channel.send(element)
        } finally {
            // Runs in finally, so a cancelled or failed send still closes the channel; an already
            // buffered value stays receivable after close.
            channel.close(CancellationException("Single value channel"))
        }
    }

    override fun trySend(element: Any): ChannelResult<Unit> =
        channel.trySend(element).also { result ->
            if (result.isSuccess) {
                // Closes only on success, so a failed attempt leaves the channel open.
                channel.close(CancellationException("Single value channel"))
            }
        }
}
