package com.zalsavel.android.auth

import android.app.Activity
import android.net.Uri
import com.zalsavel.android.core.data.result.Result

/** Opens the provider's sign-in pages for the OAuth flow. */
internal interface AuthWebLauncher {

    /** Success(true) when a Custom Tab was opened, Success(false) for a plain browser. */
    fun launchInBrowser(activity: Activity, uri: Uri, toolbarColor: Int): Result<Boolean, Throwable>

    fun launchContainerActivity(activity: Activity, uri: Uri, taskId: String, toolbarColor: Int)

    /** Hints the browser that these pages will be opened soon. */
    fun prepare(vararg uris: Uri)
}
