/*
 * Opens auth URIs in Chrome Custom Tabs when Chrome answers the custom tabs service action, and
 * otherwise sends a plain ACTION_VIEW intent to any browser. Before a launch it binds to the
 * Chrome custom tabs service, warms it up and may prefetch URLs, then unbinds from inside the
 * connection callback. The current binding is kept in the shared weak `connection` field.
 * Construction starts one warm-up straight away, and `prepare` starts another.
 */
package com.zalsavel.android.auth

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import com.zalsavel.android.auth.log.Loggable
import com.zalsavel.android.auth.log.Logger
import com.zalsavel.android.auth.log.withStackTrace
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.asFailure
import com.zalsavel.android.core.data.result.asSuccess
import java.lang.ref.WeakReference

internal class AuthWebLauncherImpl(
    logger: Logger,
    private val context: Context,
    private val isCustomTabsSupported: () -> Boolean = {
        val chromePackageIntent = Intent(CUSTOM_TABS_SERVICE_ACTION).apply { setPackage(CHROME_PACKAGE_NAME) }
        try {
            context.packageManager.queryIntentServices(chromePackageIntent, 0).isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }
) : AuthWebLauncher, Loggable {

    override val logger: Logger = logger

    override val logTag: String = "AuthWebLauncherImpl"

    // Each `warmUp` call replaces this field, and a service disconnect clears it. The warm-up
    // callbacks read it so they can unbind once they are done.
    internal var connection: WeakReference<CustomTabsServiceConnection>? = null

    init {
        // The client argument is ignored here: this warm-up only lets the service start, then
        // unbinds.
        warmUp { connection?.get()?.let { unbindService(it) } }
    }

    private fun launchStandardBrowser(activity: Activity, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        activity.startActivity(intent)
    }

    private fun unbindService(connection: ServiceConnection) {
        try {
            context.unbindService(connection)
        } catch (swallow: Exception) {
            // Unbinding failures are ignored
        }
    }

    // Launches the in-app OAuthActivity instead of a browser, passing the toolbar color and task
    // id through its intent factory.
    override fun launchContainerActivity(activity: Activity, uri: Uri, taskId: String, toolbarColor: Int) {
        activity.startActivity(OAuthActivity.intent(activity, uri, toolbarColor, taskId))
    }

    // Returns success(true) when a custom tab was started and success(false) when it fell back to
    // the standard browser. Exceptions are not caught here; `launchInBrowser` handles them.
    internal fun launchCustomTab(activity: Activity, uri: Uri, @ColorInt color: Int): Result<Boolean, Throwable> {
        if (isCustomTabsSupported()) {
            val intent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(color)
                        .setNavigationBarColor(color)
                        .build()
                ).build()
            intent.intent.data = uri
            // Pinning the intent to Chrome matches the support probe, so the tab opens in the
            // browser that was checked.
            intent.intent.setPackage(CHROME_PACKAGE_NAME)
            activity.startActivityForResult(intent.intent, 1)
            return true.asSuccess()
        } else {
            launchStandardBrowser(activity, uri)
            return false.asSuccess()
        }
    }

    // Returns a failure only when both the custom tab launch and the plain browser launch throw,
    // for example when no activity can handle ACTION_VIEW.
    override fun launchInBrowser(activity: Activity, uri: Uri, toolbarColor: Int): Result<Boolean, Throwable> = try {
        info("Launching browser with URI $uri".withStackTrace())
        launchCustomTab(activity, uri, toolbarColor)
    } catch (exception: Exception) {
        // Fall back to a standard browser intent
        try {
            launchStandardBrowser(activity, uri)
            false.asSuccess()
        } catch (exception: Exception) {
            exception.asFailure()
        }
    }

    override fun prepare(vararg uris: Uri) {
        warmUp { client ->
            if (uris.isNotEmpty()) {
                val others = when {
                    // With three URIs, the first is passed as the likely URL and the other two are
                    // each wrapped in a Bundle under the other-URLs key. With a single URI,
                    // `others` is null.
                    uris.size > 1 -> uris.toList().subList(1, uris.size).map { Bundle().apply { putParcelable("android.support.customtabs.otherurls.URL", it) } }
                    else -> null
                }
                // If no session is created, nothing is prefetched, but the service is still
                // unbound below.
                client?.newSession(null)?.mayLaunchUrl(uris.first(), null, others)
            }
            connection?.get()?.let { unbindService(it) }
        }
    }

    // When custom tabs are unsupported, nothing is bound and `onWarmedUp` is never called.
    internal fun warmUp(onWarmedUp: (CustomTabsClient?) -> Unit) {
        if (isCustomTabsSupported()) {
            // Prepare custom tabs, holding the service connection weakly
            connection = WeakReference(object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                    client.warmup(0)
                    onWarmedUp(client)
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    // Dropping the reference means later unbind attempts find nothing to unbind.
                    connection?.clear()
                    connection = null
                }
            })
            connection?.get()?.apply {
                CustomTabsClient.bindCustomTabsService(context, CHROME_PACKAGE_NAME, this)
            }
        }
    }

    companion object {
        private const val CHROME_PACKAGE_NAME = "com.android.chrome"
        private const val CUSTOM_TABS_SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService"
    }
}
