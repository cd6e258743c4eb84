/*
 * Keeps the current activity as a weak reference inside a relay that replays its latest value, so
 * callers can read it at once or wait, as a Single, for the first activity that is still alive.
 */
package com.valsalia.presentantion.core

import android.app.Activity
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.ref.WeakReference

/**
 * A class that has a relay that stores the current activity.
 */
class ActivityHolder {

    private val activitySubject = BehaviorRelay.createDefault(WeakReference<Activity?>(null))

    fun setActivity(activity: Activity) = activitySubject.accept(WeakReference(activity))

    fun clearActivity() {
        // Clears the stored reference in place instead of pushing a new one, so observeActivity
        // skips it and waits until setActivity supplies a fresh activity.
        activitySubject.value?.clear()
    }

    fun getActivity(): Activity? = activitySubject.value?.get()

    fun observeActivity(): Single<Activity> {
        return activitySubject
            .flatMap { it.get()?.let { activity -> Observable.just(activity) } ?: Observable.empty() }
            .firstOrError()
    }
}
