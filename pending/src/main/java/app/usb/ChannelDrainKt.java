package app.usb;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelResult;

public abstract class ChannelDrainKt {
  public static final void drain(Channel channel) {
    drainChannel(channel);
  }

  // Receives and discards elements until none is left in the channel.
  private static final void drainChannel(Channel channel) {
    // tryReceive never suspends, so the loop ends as soon as the channel is empty or closed.
    while (ChannelResult.isSuccess_impl(channel.tryReceive_PtdJZtk())) {}
  }
}
