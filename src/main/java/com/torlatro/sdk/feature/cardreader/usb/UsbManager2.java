/*
 * Declares the USB device manager contract and a provider for it. Its permission, open, close,
 * send and read operations take a Continuation and return Object, Kotlin's suspending call form.
 * The provider lazily builds one process-wide UsbManagerImpl on the IO dispatcher from a
 * UsbManagerWrapperImpl and a UsbDeviceConnectionFactoryImpl.
 */
package com.torlatro.sdk.feature.cardreader.usb;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.usb.connection.UsbDeviceConnectionFactoryImpl;
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbManagerWrapperImpl;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.SharedFlow;

public interface UsbManager2 {
    public abstract class UsbManagerDefaults {
        public static List getAttachedDevicesDefault(UsbManager2 thiz, boolean connectedOnly, int i, Object obj)
        {
            boolean connected = connectedOnly;
            // A non-null obj always throws; otherwise bit 0 of i forces connectedOnly to true, so
            // (false, 1, null) calls getAttachedDevices(true) and (false, 0, null) calls
            // getAttachedDevices(false).
            if(obj != null)
            {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAttachedDevices");
            } else
            {
                if((i & 1) != 0)
                    connected = true;
                return thiz.getAttachedDevices(connected);
            }
        }
    }

    List getAttachedDevices(boolean connectedOnly);
    Object sendData(UsbDeviceInfo device, byte data[], Continuation continuation);
    SharedFlow getDeviceEvents();
    SharedFlow getConnectionEvents();
    Object requestPermission(UsbDeviceInfo device, Continuation continuation);
    Object openDevice(UsbDeviceInfo device, Continuation continuation);
    Object closeDevice(UsbDeviceInfo device, Continuation continuation);
    Object readData(UsbDeviceInfo device, Continuation continuation);

    final class UsbManagerProvider {
        private static volatile UsbManager2 instance;
        final static UsbManagerProvider INSTANCE = new UsbManagerProvider();

        private UsbManagerProvider() {}

        final synchronized public UsbManager2 getInstance(Context context) {
            UsbManager2 localRepo = instance;
            // Only the first call's context builds the wrapper; later calls ignore their context
            // and return the existing manager.
            if (localRepo == null) {
                UsbManagerWrapperImpl wrapper = new UsbManagerWrapperImpl(context);
                UsbDeviceConnectionFactoryImpl connectionFactory = new UsbDeviceConnectionFactoryImpl(Dispatchers.getIO());
                localRepo = new UsbManagerImpl(Dispatchers.getIO(), wrapper, connectionFactory);
                instance = localRepo;
            }
            return localRepo;
        }
    }

    final public static UsbManagerProvider PROVIDER = UsbManagerProvider.INSTANCE;
}
