package notification

import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationBuilder

/** Takes a reader-update notification to show, e.g. the update service through its binder. */
interface NotificationSource {
    fun showNotification(builder: UpdateNotificationBuilder)
}
