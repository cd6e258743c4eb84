/*
 * Builds the Android notifications shown while a reader software update runs: a determinate
 * progress bar, an indeterminate reboot bar, and a dismissible success message. On Oreo and later,
 * construction first registers a low-importance channel. Every notification then goes through one
 * shared builder path that sets the priority, icon, colour and a tap target. The tap target
 * depends on whether a pin pad or touch reader is present.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.valsalia.R
import com.torlatro.sdk.feature.cardreader.readers.update.NotificationFactory.NotificationStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderFeatures
import com.torlatro.sdk.meta.AndroidVersion
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import device2.ConfigSource
import settings.ReaderConfig

internal class NotificationFactoryImpl(
    val context: Context,
    val touchReaderInfo: ReaderFeatures,
    val readerSettings: ReaderConfig,
    val capabilities: ConfigSource
) : NotificationFactory {

    /**
     * Runs once per instance, so the channel is registered before any notification from this
     * factory can be posted.
     */
    init {
        createNotificationChannel()
    }

    /**
     * Each status maps to one prebuilt Notification, which is then wrapped. The wrapper's build()
     * hands back that same instance on every call.
     */
    override fun createNotification(status: NotificationStatus): UpdateNotificationBuilder =
        when (status) {
            is NotificationStatus.ProgressStatus -> createProgressNotification(status.progress)
            is NotificationStatus.RebootStatus -> createRebootNotification()
            is NotificationStatus.SuccessStatus -> createSuccessNotification()
        }
            .let { NotificationResult(it) }

    private fun createProgressNotification(progress: Int): Notification =
        buildNotification {
            setContentTitle(context.getString(R.string.update_notification_title))
            // Determinate bar out of 100. A progress of 42 shows 42%.
            setProgress(100, progress, false)
            // Ongoing, so the user cannot swipe the notification away while the update runs.
            setOngoing(true)
        }

    private fun createRebootNotification(): Notification =
        buildNotification {
            setContentTitle(context.getString(R.string.update_notification_reboot))
            // The reboot has no measurable progress, so the bar runs indeterminate and the max and
            // value are ignored.
            setProgress(0, 0, true)
            setOngoing(true)
        }

    private fun createSuccessNotification(): Notification =
        buildNotification {
            setContentTitle(context.getString(R.string.update_notification_success))
            // Not ongoing, and removed when tapped, so the finished notice can be cleared.
            setAutoCancel(true)
        }

    private fun createNotificationChannel() {

        // Notification channels exist only from Oreo on. Earlier versions skip registration and
        // rely on the priority set in buildNotification.
        if (!capabilities.isAtLeast(AndroidVersion.Oreo)) {
            return
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registers the channel only if no channel with this id is present yet.
        if (notificationManager.getNotificationChannel("zalsaVel-Reader-Update-Channel-Id") == null) {
            val channel = NotificationChannel(
                "zalsaVel-Reader-Update-Channel-Id",
                context.getString(R.string.update_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Defaults are set first and the status lambda is applied last, so a status can override any
     * default before build().
     */
    private fun buildNotification(createNotification: Notification.Builder.() -> Unit): Notification {
        val builder = UpdateNotifications.createBuilder(context, capabilities)
        // Pre-Oreo systems rank notifications by this priority instead of by channel importance.
        builder.setPriority(Notification.PRIORITY_LOW)
        builder.setSmallIcon(R.drawable.update_notification_icon)
        UpdateNotifications.withColor(builder, context)
        builder.setContentIntent(createContentIntent())

        return builder
            .apply(createNotification)
            .build()
    }

    /**
     * Returns null when the chosen screen does not resolve or the app has no launch intent. The
     * notification then has no tap action.
     */
    private fun createContentIntent(): PendingIntent? {
        val mainActivity =
            if (touchReaderInfo.isPinpadPresent() || readerSettings.hasTouchReader()) {
                "com.zalsavel.android.sdk.payment.settings.ActivityTouchReaderInfoSettings"
            } else {
                "com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity"
            }
        // The readers screen is the SDK screen's fragment for its show action, not an activity of its own.
        val readerInfoIntent = if (mainActivity == CardReadersActivity::class.java.name) CardReadersActivity.buildShowIntent(context) else
            Intent().apply {
                // Uses the application context's package, so the target must be a class in this
                // app's package.
                component = ComponentName(context.applicationContext, mainActivity)
            }
        var intent: Intent?
        val activityExists = context.packageManager.resolveActivity(readerInfoIntent, 0) != null
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        // Both intents are needed: the reader screen and the app's launcher entry are handed
        // together to UpdateNotificationActivity.
        if (activityExists && launchIntent != null) {
            intent = UpdateNotificationActivity.createIntent(context, readerInfoIntent, launchIntent)
            intent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        } else {
            intent = null
        }

        return intent?.let {
            // From Android 12, a PendingIntent must declare its mutability. Older versions get no
            // flags.
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            // Request code 0 is shared by every notification. The system may therefore return an
            // existing PendingIntent for an equal intent instead of a new one.
            PendingIntent.getActivity(context, 0, it, flags, null)
        }
    }

    /**
     * Adapts an already-built Notification to the builder interface that NotificationFactory
     * returns.
     */
    private class NotificationResult(val notification: Notification) : UpdateNotificationBuilder {
        override fun build(): Notification {
            return notification
        }
    }
}
