/*
 * Receives information about a USB device; the Continuation parameter and Object return give
 * dockSessionId the calling shape of a Kotlin suspend function.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb;

import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UsbDeviceListener {

    @Nullable
    public Object dockSessionId(@NotNull UsbDeviceInfo state, @NotNull Continuation x);
}
