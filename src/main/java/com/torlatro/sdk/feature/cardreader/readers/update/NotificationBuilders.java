/*
 * Creates a notification builder bound to a named channel; this constructor exists only from
 * Android Oreo onward.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilders {
    public static Notification.Builder newBuilder(final Context context, final String channel) {
        return new Notification.Builder(context, channel);
    }
}
