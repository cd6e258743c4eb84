/*
 * Routes payment, legacy and internal requests to the highest-priority handler app that can
 * receive them, using Android intents. A caller-supplied factory builds one intent per HandlerApp
 * candidate, and the package manager is asked whether each has a matching broadcast receiver or
 * exported activity. The first match is then either broadcast or started as an activity, depending
 * on its action. On API 29 and later, foreground requests wait for the process to reach the
 * foreground, and a foreground-required response goes to the listener if that wait times out.
 * Requests that are sent successfully are recorded in maps keyed by request id.
 */
package co.braveno.epos.integrationlib

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import co.braveno.epos.integrationlib.common.NoHandlerResult
import co.braveno.epos.integrationlib.common.ProcessInfoHolder
import co.braveno.epos.integrationlib.common.SendFailure
import co.braveno.epos.integrationlib.common.SendResult
import co.braveno.epos.integrationlib.common.SendSuccess
import co.braveno.epos.integrationlib.common.log
import co.braveno.epos.models.internal.InternalRequestModel
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.mappers.OldRequestModel
import co.braveno.epos.models.mappers.buildIntent
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.mappers.toIntent
import co.braveno.epos.models.mappers.toInternalIntent
import co.braveno.epos.models.request.PrintReceiptImage
import co.braveno.epos.models.request.PrintReceiptTemplate
import co.braveno.epos.models.request.ReceiptRow
import co.braveno.epos.models.request.Request
import co.braveno.epos.models.request.RowElement
import co.braveno.epos.models.response.ForegroundRequiredResponse

import com.fullstory.FS

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

internal class EposRequestDispatcher(
    private val app: Application,
    private val listener: ResponseListener,
    private val isDebugMode: Boolean,
    private val owner: String,
    private val processInForegroundStateHolder: ProcessInfoHolder = ProcessInfoHolder,
) : PaymentDispatcher {
    /**
     * Holds each payment request after a successful send, keyed by its requestId; sending again
     * with the same id replaces the earlier entry.
     */
    val pendingRequests = mutableMapOf<String, Request?>()
    /**
     * Holds legacy requests after a successful send, keyed by requestId in the same way as
     * pendingRequests.
     */
    val legacyRequests: MutableMap<String, OldRequestModel> = mutableMapOf()

    /**
     * Sends a payment request to an app that handles it.
     *
     * @param requestModel the data model for the desired payment request.
     */
    override fun sendPaymentRequest(requestModel: Request): SendResult {
        // This sender builds the intent from the active context and grants read URI permissions
        // for the request's media before the intent is broadcast or started.
        val sendResult = requestSendingResult(object : IntentSender {
            override fun toIntent(handlerApp: HandlerApp) = requestModel.toIntent(getActiveContext(), handlerApp, owner)

            override fun dispatchIntent(intent: Intent) {
                grantPermissionsForRequest(requestModel, intent)
            }
        })
        // NoHandlerResult and SendFailure leave the map unchanged, so only requests that actually
        // went out are tracked.
        if (sendResult is SendSuccess) {
            pendingRequests[requestModel.requestId] = requestModel
        }
        return sendResult
    }

    /**
     * Returns the first available package name that can handle a payment request.
     */
    override fun getAvailablePaymentAppPackageName(): String? {
        // This log request only serves as a probe: its intent is resolved but never sent, so the
        // answer is whichever handler can receive that internal intent.
        val internalRequest = InternalRequestModel.Log(
            "requestId",
            "relatedRequestId",
            InternalRequestModel.Log.Severity.INFO,
            "tag",
            "test"
        )
        // Any exception while building or resolving becomes null, which callers cannot tell apart
        // from having no handler.
        return runCatching {
            resolveHandlerIntent { internalRequest.toInternalIntent(app, it, owner) }
        }.getOrNull()?.handlerApp?.packageName
    }

    /**
     * True exactly when the probe in getAvailablePaymentAppPackageName finds a package.
     */
    override fun hasAvailablePaymentApp(): Boolean {
        return getAvailablePaymentAppPackageName() != null
    }

    /**
     * Broadcasts an internal request to the first handler that can receive it; both a missing
     * handler and a thrown error are only logged, and nothing is returned.
     */
    fun internalRequest(internalRequest: InternalRequestModel) {
        runCatching {
            val resolvedIntent = resolveHandlerIntent { internalRequest.toInternalIntent(app, it, owner) }
            if (resolvedIntent == null) {
                FS.log_w(
                    "EposRequestDispatcher",
                    "No handlers to receive the internal request $internalRequest"
                )
            } else {
                app.sendBroadcast(resolvedIntent.intent)
            }
        }.onFailure {
            FS.log_w("EposRequestDispatcher", "Error sending internal request to pay app: ${it.stackTraceToString()}")
        }
    }

    /**
     * Legacy requests go through a sender whose dispatch step is empty, so no URI permissions are
     * granted for them.
     */
    fun requestOldModel(requestModel: OldRequestModel): SendResult {
        val sendResult = sendRequestFromIntent { requestModel.buildIntent(app, it, owner) }
        if (sendResult is SendSuccess) {
            legacyRequests[requestModel.requestId] = requestModel
        }
        return sendResult
    }

    /**
     * Shared send pipeline that resolves the intent, adds the no-animation flag and runs
     * dispatchIntent before delivering, so granted permissions are in place when the handler
     * receives the intent. Any thrown exception becomes SendFailure carrying it.
     */
    private fun requestSendingResult(sender: IntentSender): SendResult {
        return runCatching {
            val resolvedIntent = resolveHandlerIntent { sender.toIntent(it) }
                ?: return@runCatching NoHandlerResult
            val intent = resolvedIntent.intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            sender.dispatchIntent(intent)

            // An action matching neither branch is neither broadcast nor started, yet still
            // returns SendSuccess; for foreground requests, SendSuccess may be returned before the
            // activity starts.
            when (intent.action) {
                "co.braveno.terminal.REQUEST" -> app.sendBroadcast(intent)
                "co.braveno.terminal.FOREGROUND_REQUEST" -> {
                    startActivityAwaitingForeground(getActiveContext(), intent)
                }
            }
            return@runCatching SendSuccess
        }.getOrElse { SendFailure(it) }
    }

    /**
     * Wraps a plain intent factory as an IntentSender whose dispatch step does nothing.
     */
    private fun sendRequestFromIntent(block: (HandlerApp) -> Intent): SendResult = requestSendingResult(object : IntentSender {
        override fun toIntent(handlerApp: HandlerApp) = block(handlerApp)
        override fun dispatchIntent(intent: Intent) {
        }
    })

    private fun startActivityAwaitingForeground(context: Context, intent: Intent) {
        // Below API 29 the activity is started at once, without consulting the foreground state.
        if (Build.VERSION.SDK_INT < 29) {
            context.startActivity(intent)
            return
        }
        if (processInForegroundStateHolder.foregroundState.value) {
            context.startActivity(intent)
        } else {
            // Waits up to two seconds for the process to reach the foreground before starting the activity.
            GlobalScope.launch(Dispatchers.Main) {
                // withTimeoutOrNull returns null on timeout, and the block returns false once
                // started, so the elvis maps a timeout to true. If the process reaches the
                // foreground after 0.5 s, the activity starts and hasTimedOut is false; after 3 s
                // nothing starts and the listener is told.
                val hasTimedOut = withTimeoutOrNull(2.seconds) {
                    processInForegroundStateHolder.foregroundState.first { it }
                    context.startActivity(intent)
                    false
                } ?: true
                if (hasTimedOut) {
                    this@EposRequestDispatcher.log(
                        TAG,
                        "Waiting for app to be in foreground timed out, responded with ForegroundRequestCalledFromBackground..",
                        intent.requestId
                    )
                    listener.onResponse(ForegroundRequiredResponse(intent.requestId))
                }
            }
        }
    }

    private fun resolveHandlerIntent(createIntent: (HandlerApp) -> Intent): ResolvedIntent? {
        // Copies the entries into a fresh array so sorting cannot reorder the enum's own list.
        val handlerAppEntries = HandlerApp.entries.toTypedArray()

        if (handlerAppEntries.size > 1) {
            // Sorts by descending priority, so with priorities 1 and 5 the handler with 5 is tried
            // first; the sort is stable, so ties keep declaration order.
            handlerAppEntries.sortWith(compareByDescending { it.priority })
        }

        // The factory runs once per candidate until one is receivable, so it may be called several
        // times for a single request.
        return handlerAppEntries.firstNotNullOfOrNull { handlerApp ->
            val intent = createIntent(handlerApp)
            val canBeReceived = if (intent.action == "co.braveno.terminal.REQUEST") {
                hasBroadcastReceiver(intent)
            } else {
                hasExportedActivity(intent)
            }

            if (canBeReceived) ResolvedIntent(intent, handlerApp) else null
        }
    }

    private fun getActiveContext(): Context {
        // Prefers the currently held activity reference and falls back to the application context
        // when there is none.
        return ProcessInfoHolder.currentActivityReference ?: app
    }

    private fun grantUriPermissions(context: Context, toPackage: String, mediaUris: List<String?>) {
        // Null entries are skipped; each remaining string is parsed and granted read permission
        // for the target package.
        mediaUris.filterNotNull().forEach { uri ->
            context.grantUriPermission(toPackage, Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    private fun grantPermissionsForRequest(requestModel: Any, intent: Intent) {
        // The !! throws when the intent has no component; within requestSendingResult that throw
        // becomes a SendFailure.
        val toPackage = intent.component!!.packageName
        when (requestModel) {
            is PrintReceiptImage -> {
                grantUriPermissions(app, toPackage, listOf(requestModel.uri))
            }

            is PrintReceiptTemplate -> {
                // Collects image URIs from every Items row, flattening all of their image elements
                // into one list.
                val mediaUris = requestModel.rows.filterIsInstance<ReceiptRow.Items>()
                    .flatMap { it.items.filterIsInstance<RowElement.Image>() }
                    .map { it.uri }

                grantUriPermissions(app, toPackage, mediaUris)

                // Single Item rows are checked separately, granting a permission only when their
                // element is an image.
                requestModel.rows.filterIsInstance<ReceiptRow.Item>().forEach {
                    if (it.item is RowElement.Image) {
                        grantUriPermissions(app, toPackage, listOf(it.item.uri))
                    }
                }
            }

            else -> {
            }
        }
    }

    private fun hasBroadcastReceiver(intent: Intent): Boolean {
        return app.packageManager.queryBroadcastReceivers(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()
    }

    private fun hasExportedActivity(intent: Intent): Boolean {
        // Only the first matching activity's exported flag counts; when no activity matches, the
        // result is false.
        return app.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).firstOrNull()?.activityInfo?.exported ?: false
    }

    private companion object {
        const val TAG = "EposRequestDispatcher"
    }

    /**
     * Lets each request type build its intent per handler and act on the resolved intent before it
     * is delivered.
     */
    private interface IntentSender {
        fun toIntent(handlerApp: HandlerApp): Intent

        fun dispatchIntent(intent: Intent)
    }

    /**
     * Pairs the receivable intent with the handler that accepted it, so callers can read that
     * handler's package name.
     */
    private class ResolvedIntent(
        val intent: Intent,
        val handlerApp: HandlerApp,
    )
}
