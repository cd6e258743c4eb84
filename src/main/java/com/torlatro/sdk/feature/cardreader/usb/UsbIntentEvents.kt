/*
 * Holds a raw USB intent channel, a flow of attach states and a converter from an intent to device
 * info.
 */
package com.torlatro.sdk.feature.cardreader.usb

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.cardreader.usb.UsbDeviceWrapper

/**
 * Like the attach channel, sending never suspends and the oldest intent is dropped once the buffer
 * is full.
 */
val usbDeviceChannel: Channel<Intent> = Channel(Channel.BUFFERED, BufferOverflow.DROP_OLDEST)

/**
 * With no replay, collectors see only states emitted after they subscribe; ten extra slots let
 * emitters run ahead of slow collectors.
 */
val usbDeviceEvents = MutableSharedFlow<UsbAttachState>(extraBufferCapacity = 10)

fun toDeviceEvent(intent: Intent): app.cardreader.usb.UsbDeviceInfo? {
    // Returns null when the intent carries no device extra.
    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return null
    return UsbDeviceWrapper(device)
}
