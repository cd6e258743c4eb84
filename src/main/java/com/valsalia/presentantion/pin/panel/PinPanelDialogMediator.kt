/*
 * Shows at most one PIN code dialog at a time for permission requests from the communicator, and
 * answers each request's continuation with true or false. bind points the mediator at a fragment's
 * child fragment manager and, while that fragment is started, collects requests. unbind detaches
 * it. pendingRequest is shared by the request collector, the dialog result callback and the app
 * status collector. A switch to BACKGROUND declines the outstanding request and dismisses the
 * dialog.
 */
package com.valsalia.presentantion.pin.panel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.AppStatusProvider
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredFragment
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlin.coroutines.resume

class PinPanelDialogMediator(
    scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val pinPanelCommunicator: PinPanelCommunicator,
    private val appStatusService: AppStatusProvider
) {

    /**
     * The permissions and continuation of the request whose dialog is showing. It is set when the
     * dialog is shown and cleared on a result, on backgrounding, or when it is found inactive.
     */
    private var pendingRequest: Pair<Set<MerchantRole.Permission>, CancellableContinuation<Boolean>>? = null
    private var fragmentManager: FragmentManager? = null
    private var bindJob: Job? = null

    init {
        scope.launch(dispatcher) {
            appStatusService.observeStatus().collectLatest { status ->
                if (status == AppStatus.BACKGROUND) {
                    // The caller waiting on the outstanding request receives false before the
                    // dialog is closed.
                    pendingRequest?.second?.resume(false)
                    pendingRequest = null
                    dismissPinPanel()
                }
            }
        }
    }

    private fun dismissPinPanel() {
        (fragmentManager?.findFragmentByTag(PINCODE_REQUIRED_TAG) as? PinCodeRequiredFragment)
            ?.dismissAllowingStateLoss()
    }

    /**
     * Runs on every start of the bound fragment and is cancelled on stop; pendingRequest survives
     * that cancel and is picked up here on the next start.
     */
    private suspend fun awaitPinRequests() {
        val manager = fragmentManager ?: return
        val pending = pendingRequest
        if (pending != null) {
            // Reattach the pending request to the shown dialog, or show it again
            val (requiredPermissions, continuation) = pending
            // A dialog already under the tag gets a fresh callback tied to the pending
            // continuation instead of a second dialog.
            val activeFragment = fragmentManager?.findFragmentByTag(PINCODE_REQUIRED_TAG)
                as? PinCodeRequiredFragment
            if (activeFragment != null) {
                activeFragment.setResultCallback(createResultCallback(continuation))
            } else if (continuation.isActive) {
                PinCodeRequiredFragment.newInstance(requiredPermissions)
                    .also { it.setResultCallback(createResultCallback(continuation)) }
                    .show(manager, PINCODE_REQUIRED_TAG)
            } else {
                // The continuation is no longer active and no dialog exists, so the stale request
                // is dropped.
                pendingRequest = null
            }
        }
        // Only one dialog at a time; further requests are declined
        pinPanelCommunicator.observePermissionRequests().asFlow().collect { (requiredPermissions, continuation) ->
            if (continuation.isActive) {
                val activeFragment = fragmentManager?.findFragmentByTag(PINCODE_REQUIRED_TAG)
                    as? PinCodeRequiredFragment
                // A request arriving while another dialog is open or pending is declined; for
                // example, a second request during the first prompt resumes with false at once.
                if (pendingRequest == null && activeFragment == null) {
                    pendingRequest = requiredPermissions to continuation
                    PinCodeRequiredFragment.newInstance(requiredPermissions)
                        .also { it.setResultCallback(createResultCallback(continuation)) }
                        .show(manager, PINCODE_REQUIRED_TAG)
                } else {
                    continuation.resume(false)
                }
            }
        }
    }

    private fun createResultCallback(continuation: CancellableContinuation<Boolean>) = { result: Boolean ->
        completeRequest(continuation, result)
    }

    private fun completeRequest(
        continuation: CancellableContinuation<Boolean>,
        result: Boolean
    ) {
        // Cleared even when the continuation is already inactive, so the next request can open a
        // dialog.
        pendingRequest = null
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    fun bind(fragment: Fragment) {
        // Cancelling the earlier job keeps a single collector per mediator.
        bindJob?.cancel()
        fragmentManager = fragment.childFragmentManager
        bindJob = fragment.lifecycleScope.launch {
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                awaitPinRequests()
            }
        }
    }

    fun unbind() {
        bindJob?.cancel()
        bindJob = null
        // pendingRequest is kept, so a later bind reattaches or re-shows its dialog.
        fragmentManager = null
    }

    companion object {
        private const val PINCODE_REQUIRED_TAG = "pin_code_required_fragment"
    }
}
