/*
 * Helpers that prepare update notification builders, using version checks against the given config
 * source. createBuilder uses the channel-based constructor on Oreo and later and the plain context
 * constructor before it. withColor sets the accent color from a resource, and withSortKey sets the
 * sort key only on KitKat Watch or later. Both return the same builder they change, so calls can
 * be chained.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.app.Notification;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torlatro.sdk.feature.cardreader.readers.ImageResources;
import com.torlatro.sdk.meta.AndroidVersion;

import device2.ConfigSource;

public abstract class UpdateNotifications {

    public static final Notification.Builder createBuilder(final Context context, final ConfigSource deviceInfo) {
        return UpdateNotifications.createBuilderForVersion(context, deviceInfo);
    }

    public static final Notification.Builder withColor(final Notification.Builder builder, final Context context) {
        return UpdateNotifications.applyColor(builder, context);
    }

    public static final Notification.Builder withSortKey(final Notification.Builder builder, final String sortKey, final ConfigSource deviceInfo) {
        return UpdateNotifications.applySortKey(builder, sortKey, deviceInfo);
    }

    private static Notification.Builder createBuilderForVersion(final Context context, final ConfigSource deviceInfo) {
        if (deviceInfo.isAtLeast(AndroidVersion.Oreo)) {
            // From Oreo onward a notification must name a channel, so every builder made on this
            // path posts to this one fixed channel id, and that channel has to be registered
            // before the notification can appear.
            return NotificationBuilders.newBuilder(context, "zalsaVel-Reader-Update-Channel-Id");
        } else {
            return new Notification.Builder(context);
        }
    }

    private static Notification.Builder applyColor(final Notification.Builder builder, final Context context) {
        builder.setColor(ContextCompat.getColor(context, ImageResources.readerImage));
        return builder;
    }

    private static Notification.Builder applySortKey(final Notification.Builder builder, final String sortKey, final ConfigSource deviceInfo) {
        if (deviceInfo.isAtLeast(AndroidVersion.KitKatWatch)) builder.setSortKey(sortKey);
        return builder;
    }
}
