package com.zalsavel.android.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Hosts a browser sign-in: opened with the sign-in page, it shows it in the browser; the
 * provider's redirect back to the app (the redirect URL's intent filter) lands here and is handed to
 * [TorlatroAuth.handleRedirect].
 */
class OAuthActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val redirect = intent.data
        if (redirect != null) {
            TorlatroAuth.getInstance().handleRedirect(redirect)
        } else if (savedInstanceState == null) {
            intent.getParcelableExtra<Uri>(EXTRA_URI)?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
        }
        finish()
    }

    companion object {
        private const val EXTRA_URI = "OAuthActivity::uri"
        private const val EXTRA_TOOLBAR_COLOR = "OAuthActivity::toolbarColor"
        private const val EXTRA_TASK_ID = "OAuthActivity::taskId"

        fun intent(context: Context, uri: Uri, toolbarColor: Int, taskId: String): Intent =
            Intent(context, OAuthActivity::class.java)
                .putExtra(EXTRA_URI, uri)
                .putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor)
                .putExtra(EXTRA_TASK_ID, taskId)
    }
}
