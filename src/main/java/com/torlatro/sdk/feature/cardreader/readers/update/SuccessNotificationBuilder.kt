/*
 * Fills a Notification.Builder for a finished update with the success title and text. It adds no
 * progress bar or sort key, and the notification is cancelled on tap and can be swiped away.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import com.torlatro.sdk.feature.cardreader.readers.ReaderStrings

internal class SuccessNotificationBuilder(private val factory: NotificationFactoryImpl) : Function1<Notification.Builder, Unit> {
    override fun invoke(builder: Notification.Builder) {
        builder.setContentTitle(factory.context.getString(ReaderStrings.successTitle))
        builder.setContentText(factory.context.getString(ReaderStrings.successText))
        builder.setAutoCancel(true)
        builder.setOngoing(false)
    }
}
