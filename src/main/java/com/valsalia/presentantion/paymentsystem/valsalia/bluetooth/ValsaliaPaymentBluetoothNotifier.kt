/*
 * Shows an ongoing, low-priority progress notification while the reader's connection state reports
 * a firmware install that was started from app launch, and removes it otherwise. start registers
 * the notification channel and then collects the connection state on the notifier's own scope.
 * render turns each state into either a progress post or a cancel. Both use one shared
 * notification id. Posting needs the POST_NOTIFICATIONS permission, but cancelling does not, and
 * the channel id string must match between channel creation and the builder.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import android.Manifest
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import resources.ResourceIds
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.permission.isPermissionGranted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class ValsaliaPaymentBluetoothNotifier(
    private val context: Context,
    private val readerManager: ValsaliaBluetoothService,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * SupervisorJob keeps a failed child from cancelling the scope, and nothing here cancels it,
     * so collection lasts as long as the flow keeps emitting.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val notificationManager = NotificationManagerCompat.from(context)

    /**
     * Each call launches another collector on the same flow, and every collector renders into the
     * same notification id.
     */
    fun start() {
        showInitialNotification()
        scope.launch {
            readerManager.getConnectionState().collect { state -> render(state) }
        }
    }

    /**
     * Only registers the channel and posts nothing. Creating it before the first post gives the
     * builder's channel id an existing channel.
     */
    private fun showInitialNotification() {
        notificationManager.createNotificationChannel(
            NotificationChannelCompat
                .Builder("valsalia_payment_bluetooth_update", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(ResourceIds.channelName))
                .setDescription(context.getString(ResourceIds.channelDescription))
                .build()
        )
    }

    private fun postNotification(notification: Notification) {
        // Without the permission, the progress update is dropped and only logged, while the cancel
        // in render still runs.
        if (context.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            notificationManager.notify(NOTIFY_ID, notification)
        } else {
            Timber.tag("LPBluetoothNotifier").d("Firmware progress notification skipped: POST_NOTIFICATIONS not granted")
        }
    }

    private fun render(state: FirmwareUpdateState) {
        // Any state other than an app-launch install cancels, including an install from another
        // source, so a leftover progress notification clears as soon as the state moves on.
        if (state is FirmwareUpdateState.Installing && state.source == ValsaliaFirmwareUpdateSource.APP_LAUNCH) {
            showProgress(state.percent)
        } else {
            notificationManager.cancel(NOTIFY_ID)
        }
    }

    /**
     * percent feeds both the text format argument and a determinate bar against a max of 100, so
     * 42 draws 42 of 100. Only-alert-once keeps repeated updates under the same id silent.
     */
    private fun showProgress(percent: Int) {
        postNotification(
            NotificationCompat.Builder(context, "valsalia_payment_bluetooth_update")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(ResourceIds.progressTitle))
                .setContentText(context.getString(ResourceIds.progressText, percent))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, percent, false)
                .setPriority(-1) // NotificationCompat.PRIORITY_LOW
                .build()
        )
    }

    companion object {
        /**
         * The same id is used by notify and cancel, so each update replaces the previous
         * notification.
         */
        private const val NOTIFY_ID = 4908
    }
}
