/*
 * Defines the statuses an update notification can show and a factory that turns each status into a
 * notification builder. The companion builds the production factory from a context, passing in
 * reader features, reader config and the current environment.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderFeatures
import device2.Environment
import settings.ReaderConfig

interface NotificationFactory {
    sealed class NotificationStatus {
        /**
         * The implementation draws progress against a maximum of 100, so 50 shows a half-filled
         * bar.
         */
        class ProgressStatus(val progress: Int) : NotificationStatus()
        object RebootStatus : NotificationStatus()
        object SuccessStatus : NotificationStatus()
    }

    fun createNotification(status: NotificationStatus): UpdateNotificationBuilder

    companion object {
        fun createNotificationFactory(context: Context): NotificationFactory {
            return NotificationFactoryImpl(
                context,
                ReaderFeatures.FACTORY.create(context),
                ReaderConfig.create(context),
                Environment.current()
            )
        }
    }
}
