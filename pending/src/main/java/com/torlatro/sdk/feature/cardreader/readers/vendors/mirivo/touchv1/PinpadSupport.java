/*
 * Reports whether the device can use the Mirivo pinpad, decided once from Android system features
 * when the factory builds the PinpadSupportImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1;

import android.content.Context;

import pinpad.PinpadSupportImpl;

public interface PinpadSupport {
    PinpadSupportFactory Factory = PinpadSupportFactory.INSTANCE;

    boolean isSupported();

    String getName();

    String getTag();

    public static final class PinpadSupportFactory {
        static final PinpadSupportFactory INSTANCE = new PinpadSupportFactory();

        private PinpadSupportFactory() {
        }

        // Supported on devices with the Mirivo pinpad feature that lack the PayPal pinpad feature.
        public final PinpadSupport create(Context context) {
            // The answer is fixed at creation time, and a device that reports both features counts
            // as unsupported.
            return
                    (PinpadSupport) (new PinpadSupportImpl(context.getPackageManager().hasSystemFeature("vendor.mirivo.pinpad")
                            && !context.getPackageManager().hasSystemFeature("vendor.paypal.pinpad")));
        }
    }
}
