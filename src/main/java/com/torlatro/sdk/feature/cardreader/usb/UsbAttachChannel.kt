/*
 * Process-wide channel carrying USB attach and detach states.
 */
package com.torlatro.sdk.feature.cardreader.usb

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Sends never suspend: once the default buffer fills, the oldest state is discarded.
 */
val usbAttachChannel: Channel<UsbAttachState> =
    Channel(Channel.BUFFERED, BufferOverflow.DROP_OLDEST)
