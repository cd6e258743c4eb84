package com.torlatro.sdk.core.auth

import android.app.Activity
import androidx.annotation.ColorInt
import com.torlatro.sdk.commons.network.Scope

/** Starts the merchant's sign-in, elevation and sign-out; each callback gets true on success. */
internal interface AuthenticationTrigger {

    fun login(activity: Activity, @ColorInt toolbarColor: Int?, function: ((Result<Boolean>) -> Unit)?)

    fun elevate(activity: Activity, scope: Scope, function: ((Result<Boolean>) -> Unit)?)

    fun logout(forced: Boolean = false, function: ((Result<Boolean>) -> Unit)? = null)
}
