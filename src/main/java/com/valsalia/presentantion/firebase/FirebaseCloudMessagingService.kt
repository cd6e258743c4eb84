/*
 * Handles incoming push messages and new push tokens. Messages whose "operation" data entry is
 * "needUpdate" carry a "type" that is parsed and passed to the injected update use case. All other
 * messages go to Intercom. New tokens go to the app events logger and are rebroadcast locally
 * under "firebaseTokenReceived", which FirebaseTokenProvider listens for.
 */
package com.valsalia.presentantion.firebase

import android.app.TaskStackBuilder
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valsalia.domain.interactor.notification.HandleUpdatingNotificationCase
import com.valsalia.domain.interactor.notification.NotificationType

import di.BackgroundInjectorProvider

import io.intercom.android.sdk.Intercom

import timber.log.Timber

class FirebaseCloudMessagingService : FirebaseMessagingService() {

    companion object {
        private const val OPERATION_NOTIFICATION = "operation"
        private const val OPERATION_NEED_UPDATE = "needUpdate"
        private const val OPERATION_NOTIFICATION_TYPE = "type"
    }
    /**
     * Set by the background injector in onCreate, so reading it before onCreate throws.
     */
    lateinit var handleUpdatingNotificationCase: HandleUpdatingNotificationCase

    override fun onCreate() {
        super.onCreate()
        (applicationContext as BackgroundInjectorProvider).backgroundInjector().inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message with no "operation" entry also lands here, because null is not "needUpdate".
        if (remoteMessage.data[OPERATION_NOTIFICATION] != OPERATION_NEED_UPDATE) {
            Intercom.client().handlePushMessage(TaskStackBuilder.create(this))
            return
        }
        // A needUpdate message without a "type" entry is dropped without logging.
        val type = remoteMessage.data[OPERATION_NOTIFICATION_TYPE] ?: return
        // A parse failure, or an exception thrown synchronously by execute, ends in onFailure and
        // is logged with the type. Errors that execute reports through onError are logged
        // separately.
        runCatching {
            NotificationType.parse(type)
        }.mapCatching {
            handleUpdatingNotificationCase.execute(it, onError = Timber::e, onComplete = {})
        }.onFailure {
            Timber.e(it, "Cannot handle notification type: $type")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("FCM token received")
        // The action and the "token" extra key must match what FirebaseTokenProvider's receiver
        // filters on and reads.
        val intent = Intent("firebaseTokenReceived")
        intent.putExtra("token", token)
        AppEventsLogger.setPushNotificationsRegistrationId(token)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
