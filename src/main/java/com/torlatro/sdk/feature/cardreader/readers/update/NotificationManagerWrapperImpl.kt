/*
 * Posts update notifications through the system NotificationManager, building each
 * UpdateNotificationBuilder only at the moment it is posted under the caller's ID.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.NotificationManager
import android.content.Context

internal class NotificationManagerWrapperImpl(private val context: Context) : NotificationManagerWrapper{
    /**
     * Fetched on first notify, so constructing the wrapper does not touch the system service.
     */
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun notify(notificationID: Int, notification: UpdateNotificationBuilder) {
        notificationManager.notify(notificationID, notification.build())
    }
}
