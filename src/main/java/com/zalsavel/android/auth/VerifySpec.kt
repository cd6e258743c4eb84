package com.zalsavel.android.auth

import android.app.Activity
import androidx.annotation.ColorInt

/** A second sign-in of the merchant already signed in, to grant more scopes (elevation, e.g. for refunds). */
class VerifySpec private constructor(
    val activity: Activity,
    @ColorInt val toolbarColor: Int,
    val scopes: List<String>
) {
    class Builder {
        private var activity: Activity? = null
        private var toolbarColor: Int = 0
        private val scopes = LinkedHashSet<String>()

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setToolbarColor(@ColorInt color: Int) = apply { toolbarColor = color }
        fun addScopes(vararg scopes: String) = apply { this.scopes.addAll(scopes) }

        fun build() = VerifySpec(activity ?: throw IllegalArgumentException("Activity must be set"), toolbarColor, scopes.toList())
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
