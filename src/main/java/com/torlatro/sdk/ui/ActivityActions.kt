package com.torlatro.sdk.ui

import android.app.Activity
import com.torlatro.sdk.features.Action

fun findAction(activity: Activity): Action? {
    // Returns null for any activity other than TorlatroActivity, rather than throwing.
    return (activity as? TorlatroActivity)?.action
}

/** The action of the SDK activity hosting a screen, as the payment screens read it. */
object ActivityActions {
    fun actionOf(activity: Activity): Action? = findAction(activity)
}
