/*
 * Sorts incoming Firebase push messages by their "operation" data value. Messages other than
 * "needUpdate" go to Intercom; update requests are turned into an UpdateNotificationType and run
 * through HandleUpdatingNotificationCase. The use case is injected in onCreate, which the
 * framework runs before it delivers messages.
 */
package com.valsalia.presentantion.background

import android.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valsalia.domain.interactor.notification.HandleUpdatingNotificationCase
import com.valsalia.domain.interactor.notification.UpdateNotificationType
import com.valsalia.AndroidApplication
import io.intercom.android.sdk.Intercom
import java.util.Locale
import javax.inject.Inject

class FirebaseCloudMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var handleUpdatingNotificationCase: HandleUpdatingNotificationCase

    override fun onCreate() {
        super.onCreate()
        (this.applicationContext as AndroidApplication)
                .appComponent()
                .inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Anything other than an update request is passed on to Intercom
        val isIntercomMessage = remoteMessage.data["operation"] != "needUpdate"
        if (isIntercomMessage) {
            Intercom.client().handlePushMessage(TaskStackBuilder.create(this))
            return
        }

        // A needUpdate message with no "type" key is silently ignored.
        remoteMessage.data["type"]?.let {
            val type = try {
                // Upper-casing with a fixed English locale makes the match independent of the
                // device locale (for example, the Turkish dotted i). An unknown name makes valueOf
                // throw, and the message is dropped.
                UpdateNotificationType.valueOf(it.toUpperCase(Locale.ENGLISH))
            } catch (throwable: Throwable) {
                e.a.a_2.a(throwable, "Cannot handle notification type: $it")
                return
            }

            // Failures are passed to e.a.a_2.b, and success needs no further action.
            handleUpdatingNotificationCase
                    .execute(type,
                             onError = { e.a.a_2.b(it) },
                             onSuccess = {})
        }
    }

    companion object {
    }
}
