package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The update notification is shown in the foreground while the service shows it, and removed when
 * the hide comes two seconds later.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateNotificationServiceTest {

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun showsTheNotificationThenRemovesItOnHide() {
        val service = Robolectric.setupService(UpdateNotificationService::class.java)
        val notification = Notification()

        service.showNotification { notification }
        await { shadowOf(service).lastForegroundNotification != null }
        assertSame(notification, shadowOf(service).lastForegroundNotification)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        await { shadowOf(service).isForegroundStopped }
        assertTrue(shadowOf(service).notificationShouldRemoved)
    }
}
