/*
 * Reports whether a pinpad is present, plus a tag and a name, and builds that report from the
 * device's package manager. The pinpad flag is true only when the mirivo pinpad system feature is
 * declared and the other vendor's pinpad feature is not, and the result is a MirivoTouchV1Config.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1;

import android.content.Context;

import cardreader2.MirivoTouchV1Config;

public interface ReaderFeatures
{
    boolean isPinpadPresent();
    String getTag();
    String getName();

    Factory2 FACTORY = Factory2.INSTANCE;

    final class Factory2
    {
        static final Factory2 INSTANCE = new Factory2();

        private Factory2()
        {
        }

        public final ReaderFeatures create(Context context)
        {
            boolean isPinpadPresent = context.getPackageManager()
                    .hasSystemFeature("vendor.mirivo.pinpad") &&
                    !context.getPackageManager().hasSystemFeature("vendor.paypal.pinpad");
            return new MirivoTouchV1Config(isPinpadPresent);
        }
    }
}
