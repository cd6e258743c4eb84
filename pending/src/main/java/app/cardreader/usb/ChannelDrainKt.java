/*
 * Empties a coroutine channel without suspending by calling tryReceive until it fails, and throws
 * away every element it reads.
 */
package app.cardreader.usb;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelResult;

public abstract class ChannelDrainKt {

    private static final void drainChannelUntilEmpty(Channel channel) {
        // Receive and discard elements until none is left.
        while (ChannelResult.isSuccess_impl(channel.tryReceive_PtdJZtk())) {}
    }

    /**
     * Returns once the channel is empty or closed.
     */
    public static final void drainChannel(Channel channel) {
        drainChannelUntilEmpty(channel);
    }
}
