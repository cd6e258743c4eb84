/*
 * Serializes go-to-settings dialogs. Callers of showGotoSettingsDialog suspend while their
 * rationale and continuation wait on an unbounded channel. install drains that queue only while
 * the lifecycle owner is RESUMED, showing one dialog at a time and resuming each caller with the
 * button choice. A dialog dismissed without a button, or torn down when the lifecycle leaves
 * RESUMED, gives the caller false.
 */
package com.valsalia.permission

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PermissionDialogManager(dispatcher: CoroutineDispatcher) {
    /**
     * Unlimited capacity, so send never suspends and requests wait here while no collector is
     * running.
     */
    private val channel =
        Channel<Pair<GotoSettings, CancellableContinuation<Boolean>>>(Channel.UNLIMITED)
    /**
     * SupervisorJob keeps one cancelled send from cancelling the scope or the other pending sends.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    suspend fun showGotoSettingsDialog(rationale: GotoSettings): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val requestDialogJob = scope.launch {
                channel.send(Pair(rationale, continuation))
            }

            // This stops a send that has not run yet; a request already queued is skipped later by
            // the isActive check in processDialog.
            continuation.invokeOnCancellation {
                requestDialogJob.cancel(
                    "Permission request was cancelled",
                    it
                )
            }
        }
    }

    private suspend fun showDialog(context: Context, rationale: GotoSettings): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val title = rationale.title
            val message = rationale.msg
            val positiveText =
                rationale.positiveButtonText ?: context.getString(PermissionStringRes.permissionButtonText)
            val negativeText =
                rationale.negativeButtonText ?: context.getString(PermissionStringRes.permissionTitle)

            val alertDialog =
                createGotoSettingsDialog(
                    context,
                    title,
                    message,
                    positiveText,
                    negativeText,
                    positiveCallback = { continuation.resume(true) },
                    negativeCallback = { continuation.resume(false) }
                )

            // A button callback resumes first, so the dismiss that follows sees an inactive
            // continuation. Only a dismiss with no button choice cancels it, which reaches
            // processDialog as a CancellationException.
            alertDialog.setOnDismissListener {
                if (continuation.isActive) {
                    continuation.cancel()
                }
            }

            alertDialog.show()
            applyDialogWidth(alertDialog, context)

            continuation.invokeOnCancellation {
                alertDialog.dismiss()
            }
        }
    }

    private suspend fun processDialog(
        scope: CoroutineScope,
        context: Context,
        data: Pair<GotoSettings, CancellableContinuation<Boolean>>
    ) {
        val (rationale, continuation) = data
        // Drops requests whose caller was cancelled while queued.
        if (!continuation.isActive) return

        val dialogJob = scope.async {
            showDialog(context, rationale)
        }

        // If the dialog was dismissed, or the collecting coroutine is cancelled when the lifecycle
        // leaves RESUMED, await throws. Cancelling dialogJob then dismisses any open dialog, and
        // the caller gets false.
        try {
            continuation.resume(dialogJob.await())
        } catch (deferredException: CancellationException) {
            dialogJob.cancel(deferredException)
            continuation.resume(false)
        }
    }

    fun install(context: Context, lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each return to RESUMED, and requests sent in the meantime
            // stay buffered in the channel.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                channel.receiveAsFlow()
                    .collect { pair -> processDialog(this@launch, context, pair) }
            }
        }
    }
}
