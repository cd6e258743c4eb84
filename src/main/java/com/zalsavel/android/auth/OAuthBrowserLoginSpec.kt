package com.zalsavel.android.auth

import android.app.Activity
import androidx.annotation.ColorInt

/** What a browser sign-in needs: the activity to open it from, its colour, a known user name and the scopes asked. */
class OAuthBrowserLoginSpec private constructor(
    val activity: Activity,
    @ColorInt val toolbarColor: Int,
    val username: String?,
    val scopes: List<String>
) {
    class Builder {
        private var activity: Activity? = null
        private var toolbarColor: Int = 0
        private var username: String? = null
        private val scopes = LinkedHashSet<String>()

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setToolbarColor(@ColorInt color: Int) = apply { toolbarColor = color }
        fun setUsername(username: String?) = apply { this.username = username }
        fun addScopes(vararg scopes: String) = apply { this.scopes.addAll(scopes) }

        fun build() = OAuthBrowserLoginSpec(
            activity ?: throw IllegalArgumentException("Activity must be set"), toolbarColor, username, scopes.toList()
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
