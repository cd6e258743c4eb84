package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification

/** A reader software-update notification, ready to be posted. */
interface NotificationProvider {
    fun build(): Notification
}
