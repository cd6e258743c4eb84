package com.valsalia

import analytics.AnalyticsHub
import timber.log.Timber

/**
 * The app as each Robolectric test makes it (robolectric.properties names it). All tests share one process, but the
 * app's start fills two process-wide lists as a process of its own would: the log trees (Timber) and the analytics
 * services (AnalyticsHub). Left, they pile up test after test (hundreds of each late in a full run), every log line
 * and event goes through all of them, and the walks slowed past their waits. Each test's app starts with both empty.
 */
class TestAndroidApplication : AndroidApplication() {
    override fun onCreate() {
        Timber.uprootAll()
        AnalyticsHub::class.java.getDeclaredField("services").apply { isAccessible = true }.set(null, emptySet<Any>())
        super.onCreate()
    }
}
