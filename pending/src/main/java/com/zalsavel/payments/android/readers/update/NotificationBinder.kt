/*
 * Hands bound clients a NotificationSink that forwards each notification builder straight to the
 * service that created it.
 */
package com.zalsavel.payments.android.readers.update

import android.os.Binder
import notifications.NotificationBuilder
import notifications.NotificationSink

internal class NotificationBinder(private val service: UpdateNotificationService) : Binder(), NotificationSink {

    override fun showNotification(builder: NotificationBuilder) = service.showNotification(builder)
}
