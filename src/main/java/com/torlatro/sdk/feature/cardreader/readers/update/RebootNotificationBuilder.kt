/*
 * Fills a Notification.Builder for the reboot phase, with the same title and sort key as the
 * progress notification but a bar without a fixed position, kept ongoing.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import com.torlatro.sdk.feature.cardreader.readers.ReaderStrings

internal class RebootNotificationBuilder(private val factory: NotificationFactoryImpl) : Function1<Notification.Builder, Unit> {
    override fun invoke(builder: Notification.Builder) {
        builder.setContentTitle(factory.context.getString(ReaderStrings.updateTitle))
        builder.setContentText(factory.context.getString(ReaderStrings.rebootText))
        // Because the indeterminate flag is true, the bar animates and 50 is not shown as a
        // position.
        builder.setProgress(100, 50, true)
        UpdateNotifications.withSortKey(builder, "zalsaVel-Reader-Update-Tag", factory.capabilities)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
    }
}
