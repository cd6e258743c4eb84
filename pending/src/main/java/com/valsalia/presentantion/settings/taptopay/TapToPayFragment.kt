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
import com.valsalia.presentantion.core.showDialog
import com.valsalia.presentantion.core.toVisibility
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import localization.buildLinkText
import res.ColorIds
import app.resources.StringIds

internal class TapToPayFragment : BaseFragment<ToolbarScreenBinding>() {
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
            // Collection runs only while the fragment is resumed and restarts on each resume. The
            // view exists in that state, so applyState can touch binding.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    viewModel.actions.collectLatest(::applyAction)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before the view is torn down so none outlives it.
        dialogHolder.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.closeButton) {
            // On large screens the close button is hidden and gets no click listener.
            if (context.isLargeScreen()) {
                visibility = View.GONE
            } else {
                setOnClickListener { viewModel.onCloseClick() }
            }
        }
        binding.actionButton.setOnClickListener { viewModel.onActionClick() }
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTapToPayToggle(isChecked)
        }
        with(binding.linkText) {
            linkColor = ResourcesCompat.getColor(resources, ColorIds.link, requireContext().theme)
            setText(
                buildLinkText(
                    prefix = getString(StringIds.linkStart),
                    label = getString(StringIds.linkLabel),
                    postfix = getString(StringIds.linkEnd)
                )
            )
        }
        with(binding.includedPanel) {
            messageText.setText(StringIds.panelMessage)
            with(retryButton) {
                setText(StringIds.retryLabel)
                setOnClickListener { viewModel.onRetryClick() }
            }
        }
        // This is called after all listeners are attached, so actions and state triggered by it
        // find the view wired.
        viewModel.onViewReady()
    }

    private fun applyState(state: TapToPayViewModel.State) {
        with(binding) {
            progressBar.visibility = state.isLoading().toVisibility()
            // Once loading ends, exactly one of separator and innerLayout is shown, chosen by NFC
            // availability. Both stay hidden while loading.
            separator.visibility = (!state.isLoading() && !state.isNfcUnavailable()).toVisibility()
            innerLayout.visibility =
                (!state.isLoading() && state.isNfcUnavailable()).toVisibility()
            includedPanel.panel.visibility = state.isPanelVisible().toVisibility()
            with(toggleSwitch) {
                // Assigning a different value fires the checked-change listener set in
                // onViewCreated, so a state update is reported back through onTapToPayToggle. The
                // check skips the assignment when the switch already matches the state.
                if (isChecked != state.isTapToPayEnabled()) {
                    isChecked = state.isTapToPayEnabled()
                }
            }
        }
    }

    private fun applyAction(action: TapToPayViewModel.Action) {
        when (action) {
            is TapToPayViewModel.Action.ErrorDialogAction ->
                GoogleApiAvailability.getInstance().showErrorDialogFragment(
                    requireActivity(),
                    action.errorCode(),
                    REQUEST_GOOGLE_ERROR_CODE
                )
            TapToPayViewModel.Action.InfoDialogAction -> {
                requireContext().showDialog(
                    title = getString(StringIds.infoTitle),
                    message = getString(StringIds.infoMessage),
                    positiveButton = getString(StringIds.infoButton)
                ).disposeWith(dialogHolder)
            }
            // The positive button leads to the system NFC settings screen. Cancel just closes the
            // dialog.
            TapToPayViewModel.Action.NfcDialogAction -> {
                requireContext().showDialog(
                    title = getString(StringIds.nfcTitle),
                    message = getString(StringIds.nfcMessage),
                    positiveButton = getString(StringIds.nfcPositive),
                    onClickPositive = { openNfcSettings() },
                    negativeButton = getString(StringIds.cancelButton)
                ).disposeWith(dialogHolder)
            }
            // Only the positive button confirms, through onConfirmClick.
            TapToPayViewModel.Action.ConfirmDialogAction -> {
                requireContext().showDialog(
                    title = getString(StringIds.confirmTitle),
                    message = getString(StringIds.confirmMessage),
                    positiveButton = getString(StringIds.confirmPositive),
                    onClickPositive = { viewModel.onConfirmClick() },
                    negativeButton = getString(StringIds.cancelButton)
                ).disposeWith(dialogHolder)
            }
        }
    }

    private fun openNfcSettings() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }
}
