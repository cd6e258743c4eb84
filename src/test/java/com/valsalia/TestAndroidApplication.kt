package com.valsalia

import analytics.AnalyticsHub
import com.valsalia.presentantion.core.SystemServices
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference

/**
 * The app as each Robolectric test makes it (robolectric.properties names it). All tests share one process, but the
 * app's start fills process-wide lists as a process of its own would: the log trees (Timber) and the analytics
 * services (AnalyticsHub). Left, they pile up test after test (hundreds of each late in a full run), every log line
 * and event goes through all of them, and the walks slowed past their waits. Each test's app starts with both empty.
 * The network and screen states are process-wide subjects too: a screen an earlier test left open keeps its
 * subscription, whose collector never runs again once that test's main looper is reset; its buffer fills, and then
 * every later emission blocks (the sale's item editor and the sign-in's sync hung). They start with no subscribers.
 */
class TestAndroidApplication : AndroidApplication() {
    override fun onCreate() {
        Timber.uprootAll()
        AnalyticsHub::class.java.getDeclaredField("services").apply { isAccessible = true }.set(null, emptySet<Any>())
        val subscribers = BehaviorSubject::class.java.getDeclaredField("subscribers").apply { isAccessible = true }
        listOf(SystemServices.networkStateSubject, SystemServices.screenStateSubject).forEach { subject ->
            @Suppress("UNCHECKED_CAST")
            (subscribers.get(subject) as AtomicReference<Array<out Disposable>>).get().forEach { it.dispose() }
        }
        super.onCreate()
    }
}
