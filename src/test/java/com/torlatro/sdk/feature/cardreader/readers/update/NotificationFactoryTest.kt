package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.torlatro.sdk.feature.cardreader.readers.ImageResources
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reader software-update notifications: building the factory sets up the update channel; a progress notification
 * takes its colour through ImageResources' numeric id (pinned in public.xml).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationFactoryTest {

    @Test
    fun factoryCreatesTheQuietUpdateChannelOnce() {
        val context: Context = RuntimeEnvironment.getApplication()
        NotificationFactory.createNotificationFactory(context)
        NotificationFactory.createNotificationFactory(context)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel("zalsaVel-Reader-Update-Channel-Id")
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertFalse(channel.canShowBadge())
        assertEquals(1, manager.notificationChannels.count { it.id == "zalsaVel-Reader-Update-Channel-Id" })
    }

    @Test
    fun progressNotificationShowsThePercentageInTheReaderColour() {
        val context: Context = RuntimeEnvironment.getApplication()
        val notification = NotificationFactory.createNotificationFactory(context)
            .createNotification(NotificationFactory.NotificationStatus.ProgressStatus(40)).build()

        assertEquals(40, notification.extras.getInt(android.app.Notification.EXTRA_PROGRESS))
        assertEquals(context.getColor(ImageResources.readerImage), notification.color)
    }
}
