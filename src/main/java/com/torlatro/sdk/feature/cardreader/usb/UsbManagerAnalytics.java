/*
 * Declares an analytics component with a start method, and a provider whose create builds a new
 * UsbManagerAnalyticsImpl on every call, on the IO dispatcher, from the given USB manager and
 * event reporter; nothing is cached.
 */
package com.torlatro.sdk.feature.cardreader.usb;

import com.torlatro.sdk.analytics.EventReporter;

import kotlinx.coroutines.Dispatchers;

public interface UsbManagerAnalytics {

    public void start();

    public final static class UsbManagerAnalyticsProvider {

        final static UsbManagerAnalyticsProvider INSTANCE = new UsbManagerAnalyticsProvider();

        private UsbManagerAnalyticsProvider() {}

        final public UsbManagerAnalytics create(UsbManager2 usbManager2,
                                                EventReporter tracker)
        {
            return new UsbManagerAnalyticsImpl(Dispatchers.getIO(), usbManager2, tracker);
        }
    }

    final public static UsbManagerAnalyticsProvider PROVIDER = UsbManagerAnalyticsProvider.INSTANCE;
}
