/*
 * Each Timber call first passes isLoggable. log then drops it while the app status is BACKGROUND,
 * screens error throwables against types that stay silent, and hands the rest to
 * showErrorSnackbar, which chooses the message by throwable type. Debug calls go to logDebug
 * instead. Toasts are posted to the main thread, so logging may happen on any thread.
 */
package com.valsalia.presentantion

import android.content.Context
import android.util.Log
import com.valsalia.SnackbarDispatcher
import com.valsalia.core.common.LogException
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.core.common.WebSocketException
import com.valsalia.domain.TabSynchronizer
import com.valsalia.domain.interactor.processor.StockException
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.remote.RemoteSyncError
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.AppStatusProvider
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.utils.log.UseCaseParallelException
import com.valsalia.permission.PermissionManager
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import resources.StringIds
import app.rx.scheduling.MainThreadScheduler
import timber.log.Timber
import android.widget.Toast

/**
 * Timber tree that shows logged errors to the user as a toast or a snackbar
 * while the app is not in the background.
 */
class SnackbarLogTree(
    private val context: Context,
    private val statusService: AppStatusProvider
) : Timber.Tree() {

    /**
     * Only DEBUG and ERROR reach log; Timber skips log for every other priority, such as WARN or
     * INFO.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority == Log.DEBUG || priority == Log.ERROR
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (statusService.getStatus() == AppStatus.BACKGROUND) return
        // An ERROR call without a throwable counts as ignorable, so Timber.e with only a message
        // shows nothing.
        if (priority == Log.ERROR && isIgnorableError(t)) return

        when (priority) {
            Log.DEBUG -> logDebug(tag, message)
            Log.ERROR -> showErrorSnackbar(t)
            else -> {}
        }
    }

    // Errors that are never shown to the user.
    private fun isIgnorableError(throwable: Throwable?): Boolean {
        // Checks run in order and stop at the first match; any type listed here is never shown,
        // whatever branch showErrorSnackbar has for it.
        if (throwable == null) return true
        if (throwable is InterruptedIOException) return true
        if (throwable is TabSynchronizer.SyncError) return true
        if (throwable is StockException) return true
        if (throwable is PaymentSystemRemote.PaymentSystemException) return true
        if (throwable is LogException) return true
        if (throwable is ReceiptRemote.SendReceiptException) return true
        if (throwable is PermissionManager.PermissionDeniedException) return true
        if (throwable is UseCaseParallelException) return true
        if (throwable is CancellationException) return true
        // These two server errors are filtered by result code, not by type, so a
        // ServerException.General with any other result still goes on to showErrorSnackbar.
        if (isBadCookieAuth(throwable)) return true
        if (isRecountingRetryError(throwable)) return true
        return false
    }

    private fun isBadCookieAuth(throwable: Throwable?): Boolean {
        return throwable is ServerException.General &&
                throwable.result == ServerResult.BAD_COOKIE_AUTH
    }

    private fun isRecountingRetryError(throwable: Throwable?): Boolean {
        return throwable is ServerException.General &&
                throwable.result == ServerResult.BASE_RECOUNTING_TRY_SENDRECEIPTS_LATER
    }

    private fun showErrorSnackbar(throwable: Throwable?) {
        // Branches are tried top to bottom and the first match wins, so moving a test changes
        // which message a throwable that matches several of them gets.
        when {
            throwable is RemoteSyncError ->
                SnackbarDispatcher.showResource(StringIds.dialog_button_ok, 0)

            throwable is ServerException.RestrictedCountry ->
                SnackbarDispatcher.showResource(StringIds.setup, 0)

            throwable is ServerException -> {
                showToast(StringIds.error_server)
            }

            throwable is ConnectException ||
            throwable is SocketTimeoutException ||
            throwable is UnknownHostException ||
            throwable is ISystemServices.NoInternetException ->
                showToast(StringIds.error_no_connection)

            // WebSocket errors pass the filter but show nothing.
            throwable is WebSocketException -> {}

            throwable is ISystemServices.UrlLoadingException ->
                showToast(StringIds.error_illegal_url)

            else -> showToast(StringIds.error_unknown)
        }
    }

    private fun showToast(msgId: Int) {
        // Toast needs a looper thread, so the toast is built and shown on the main thread while
        // log itself runs on the calling thread.
        MainThreadScheduler.mainThread().scheduleDirect {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun logDebug(tag: String?, message: String) {
    }

    companion object
}
