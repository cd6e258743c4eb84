/*
 * Turns Timber log calls into user-facing error messages. Only ERROR and DEBUG priorities pass
 * isLoggable. log drops everything while the app status is BACKGROUND, and drops errors whose
 * throwable is null or of an ignorable type. Remaining errors are mapped by exception type to a
 * string resource. Each message is shown through SnackbarDispatcher or as a Toast posted to the
 * main thread. Debug messages go to logDebugMessage, whose body is empty.
 */
package com.valsalia.presentantion

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import app.rx.scheduling.MainThreadScheduler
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
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.AppStatusProvider
import com.valsalia.domain.utils.log.UseCaseParallelException
import com.valsalia.permission.PermissionManager
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import timber.log.Timber
import android.widget.Toast

class ErrorReportingTree(
    private val context: Context,
    private val statusService: AppStatusProvider,
) : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean =
        priority == Log.ERROR || priority == Log.DEBUG

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // && binds tighter than ||, so the BACKGROUND check alone suppresses both priorities,
        // while the ignorable check applies only to ERROR.
        if (statusService.status == AppStatus.BACKGROUND || priority == Log.ERROR && t.isIgnorableError)
            return
        when (priority) {
            Log.ERROR -> showErrorSnackbar(t)
            Log.DEBUG -> logDebugMessage(tag, message)
        }
    }

    /**
     * A null throwable counts as ignorable, so an error logged without an exception never shows a
     * message. ServerException.General is ignorable only when its result is BAD_COOKIE_AUTH or
     * BASE_RECOUNTING_TRY_SENDRECEIPTS_LATER.
     */
    private val Throwable?.isIgnorableError: Boolean
        get() = when (this) {
            null,
            is InterruptedIOException,
            is TabSynchronizer.SyncError,
            is StockException,
            is PaymentSystemRemote.PaymentSystemException,
            is LogException,
            is ReceiptRemote.SendReceiptException,
            is PermissionManager.PermissionDeniedException,
            is UseCaseParallelException,
            is CancellationException
            -> true

            else -> isBadCookieError(this) || isRecountingError(this)
        }

    /**
     * The first matching branch wins, so RestrictedCountry must stay above the broader
     * ServerException branch to keep its own message. WebSocketException shows nothing, and any
     * unlisted type gets the unknown-error text.
     */
    private fun showErrorSnackbar(e: Throwable?) {
        when (e) {
            is RemoteSyncError -> SnackbarDispatcher.showResource(R.string.sync_error, 0)
            is ServerException.RestrictedCountry -> SnackbarDispatcher.showResource(R.string.error_remote_LogoutReceiptsInOtherCountry, 0)
            is ServerException -> showSnackbar(R.string.error_remote_ErrorCode)
            is ConnectException,
            is SocketTimeoutException,
            is UnknownHostException,
            is ISystemServices.NoInternetException -> showSnackbar(R.string.error_network_NoInternet)
            is ISystemServices.UrlLoadingException -> showSnackbar(R.string.error_UrlLoading)
            is WebSocketException -> return
            else -> showSnackbar(R.string.common_UnknowError)
        }
    }

    private fun isBadCookieError(e: Throwable?) =
        e is ServerException.General && e.result == ServerResult.BAD_COOKIE_AUTH

    private fun isRecountingError(e: Throwable?) = e is ServerException.General
            && e.result == ServerResult.BASE_RECOUNTING_TRY_SENDRECEIPTS_LATER

    /**
     * Posts to the main thread, so the Toast is built there whichever thread logged the error.
     */
    private fun showSnackbar(@StringRes resId: Int) {
        MainThreadScheduler.mainThread()
            .scheduleDirect { showSnackbarNow(resId) }
    }

    private fun showSnackbarNow(@StringRes resId: Int) {
        // Duration 0 equals Toast.LENGTH_SHORT.
        Toast.makeText(context, resId, 0).show()
    }

    private fun logDebugMessage(tag: String?, message: String) {}

    companion object
}
