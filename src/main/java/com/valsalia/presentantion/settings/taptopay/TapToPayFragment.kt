/*
 * Hosts the tap-to-pay settings screen: it forwards clicks and switch changes to TapToPayViewModel
 * and renders the model's state and one-off dialog events. Both flows are collected from onCreate,
 * but only while the fragment is resumed, so they run after onViewCreated has set up the binding.
 * collectLatest cancels an unfinished handler when a newer value arrives. Every dialog is
 * registered with dialogHolder, and onDestroyView dismisses them all before the view goes away.
 */
package com.valsalia.presentantion.settings.taptopay

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ToolbarScreenBinding
import com.google.android.gms.common.GoogleApiAvailability
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isLargeScreen
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.localization.LocalizedLinkText
import res.ColorIds
import app.resources.StringIds

internal class TapToPayFragment : BaseFragment<ToolbarScreenBinding>() {
    /**
     * Receives each dialog through disposeWith in applyAction, so that dismissAll in onDestroyView
     * can close every one still open.
     */
    private val dialogHolder = DialogHolder()
    private val viewModel: TapToPayViewModel by diViewModels()

    companion object {

        // Request code passed to the Google Play services error dialog
        private const val REQUEST_GOOGLE_ERROR_CODE = 9000
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ToolbarScreenBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Both collectors are cancelled when the fragment drops below RESUMED and are
            // relaunched on the next resume. State and events are therefore never applied to the
            // binding while the fragment is paused or its view is gone.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    viewModel.events.collectLatest(::applyAction)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismissing before super tears down the view keeps dialogs from outliving the screen that
        // opened them.
        dialogHolder.dismissAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.buttonAddOffer) {
            // On large screens this button is hidden and gets no listener. On other screens it
            // triggers onBackClick.
            if (context.isLargeScreen()) {
                visibility = View.GONE
            } else {
                setOnClickListener { viewModel.onBackClick() }
            }
        }
        binding.buttonAddOfferSingle.setOnClickListener { viewModel.onEnableTapToPayClick() }
        binding.switchMacCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onToggleChanged(isChecked)
        }
        with(binding.buttonOpenCash) {
            // The link color is resolved against the current theme, so it follows theme-specific
            // values of ColorIds.link.
            setLinkColor(ResourcesCompat.getColor(resources, ColorIds.link, requireContext().theme))
            setText(
                LocalizedLinkText.buildLinkText(
                    getString(StringIds.linkStart),
                    getString(StringIds.linkLabel),
                    getString(StringIds.linkEnd)
                )
            )
        }
        // The message panel's action button reports onPairedTerminalBannerDismissed. The panel's
        // visibility is driven by canEnableToggle in applyState.
        with(binding.layoutMessages) {
            label.setText(StringIds.panelMessage)
            with(actionButton) {
                setText(StringIds.retryLabel)
                setOnClickListener { viewModel.onPairedTerminalBannerDismissed() }
            }
        }
        // Runs after all listeners are attached, so any click handled later finds its handlers
        // already in place.
        viewModel.onUiCreated()
    }

    private fun applyState(state: TapToPayViewModel.State) {
        with(binding) {
            progressSupdHistory.visibility = state.loading.toVisibility()
            // Once loading ends, exactly one of heightView and containerMacCheck is shown, chosen
            // by onboarding. Both stay hidden while loading.
            heightView.visibility = (!state.loading && !state.onboarded).toVisibility()
            containerMacCheck.visibility =
                (!state.loading && state.onboarded).toVisibility()
            // Shown whenever canEnableToggle is true, regardless of the loading and onboarded
            // flags used above.
            layoutMessages.layout.visibility = state.canEnableToggle.toVisibility()
            with(switchMacCheck) {
                // Assigning a different value fires the checked-change listener set in
                // onViewCreated, so a state update is reported back through onToggleChanged. The
                // check skips the assignment when the switch already matches the state.
                if (isChecked != state.enabled) {
                    isChecked = state.enabled
                }
            }
        }
    }

    private fun applyAction(action: TapToPayViewModel.DialogEvent) {
        // Each DialogEvent maps to one dialog. For example, ShowNfcDisabledDialog produces a
        // two-button dialog whose positive button leaves the app for the system NFC settings.
        when (action) {
            is TapToPayViewModel.DialogEvent.ShowGooglePlayServicesUnavailableDialog ->
                GoogleApiAvailability.getInstance().showErrorDialogFragment(
                    requireActivity(),
                    action.errorCode,
                    REQUEST_GOOGLE_ERROR_CODE
                )
            // These two events share the same informational dialog, which has only a positive
            // button and no click handler, so it simply closes.
            TapToPayViewModel.DialogEvent.ShowDeveloperOptionsEnabledDialog,
            TapToPayViewModel.DialogEvent.ShowUnableToEnableDialog -> {
                requireContext().showConfirmDialog(
                    title = getString(StringIds.infoTitle),
                    messageText = getString(StringIds.infoMessage),
                    positiveButtonText = getString(StringIds.infoButton)
                ).disposeWith(dialogHolder)
            }
            // The negative button gets no handler, so cancelling only closes the dialog and
            // notifies the view model of nothing.
            TapToPayViewModel.DialogEvent.ShowNfcDisabledDialog -> {
                requireContext().showConfirmDialog(
                    title = getString(StringIds.nfcTitle),
                    messageText = getString(StringIds.nfcMessage),
                    positiveButtonText = getString(StringIds.nfcPositive),
                    onPositiveButtonClick = { openNfcSettings() },
                    negativeButtonText = getString(StringIds.cancelButton)
                ).disposeWith(dialogHolder)
            }
            // Only the positive button confirms, through onActivateAccountClick.
            TapToPayViewModel.DialogEvent.ShowAccountNotActivatedDialog -> {
                requireContext().showConfirmDialog(
                    title = getString(StringIds.confirmTitle),
                    messageText = getString(StringIds.confirmMessage),
                    positiveButtonText = getString(StringIds.confirmPositive),
                    onPositiveButtonClick = { viewModel.onActivateAccountClick() },
                    negativeButtonText = getString(StringIds.cancelButton)
                ).disposeWith(dialogHolder)
            }
        }
    }

    private fun openNfcSettings() {
        // Launches the system NFC settings screen without waiting for a result. Any change made
        // there reaches the screen only through whatever state the view model later emits.
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }
}
