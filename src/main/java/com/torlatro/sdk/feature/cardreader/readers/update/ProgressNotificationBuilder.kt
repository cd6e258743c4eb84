/*
 * Fills a Notification.Builder for an update in progress: title, text formatted with the progress,
 * a determinate bar, the shared update sort key, and an ongoing state the user cannot dismiss.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import com.torlatro.sdk.feature.cardreader.readers.ReaderStrings

internal class ProgressNotificationBuilder(private val factory: NotificationFactoryImpl, private val progress: Int) : Function1<Notification.Builder, Unit> {
    override fun invoke(builder: Notification.Builder) {
        builder.setContentTitle(factory.context.getString(ReaderStrings.updateTitle))
        builder.setContentText(factory.context.getString(ReaderStrings.progressText, progress))
        // With a maximum of 100 the progress reads as a percentage; 40 fills two fifths of the
        // bar.
        builder.setProgress(100, progress, false)
        UpdateNotifications.withSortKey(builder, "zalsaVel-Reader-Update-Tag", factory.capabilities)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
    }
}
