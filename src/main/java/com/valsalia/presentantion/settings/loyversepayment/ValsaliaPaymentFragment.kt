/*
 * Renders the Valsalia payment settings screen from the view model's state and turns its one-off
 * effects into dialogs. Clicks on the screen's views are forwarded to the view model, and
 * onUiCreated is called once they are wired. While the fragment is resumed, state values go to
 * applyState and effects go to applyAction. applyState shows a loading view, a not-integrated
 * view, or a terminal card that can enter a selection mode with delete and disconnect actions.
 * Each dialog is kept in a tracker that is emptied when the view is destroyed.
 */
package com.valsalia.presentantion.settings.loyversepayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView
import app.ixvevio.buildLink
import resources2.ColorRes
import resources2.DrawableRes2
import resources2.ResourceIds2
import bindings.LoyversePaymentBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ValsaliaPaymentFragment : BaseFragment<LoyversePaymentBinding>() {

    /**
     * Resolved lazily through diViewModels, so it is first created on first access, here inside
     * the collectors or the click handlers.
     */
    private val viewModel: ValsaliaPaymentViewModel by diViewModels()
    /**
     * Holds every dialog opened by applyAction until onDestroyView dismisses them all.
     */
    private val dialogs = DialogTracker()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LoyversePaymentBinding {
        // attachToRoot is false because the fragment adds the returned root to the container
        // itself.
        return LoyversePaymentBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts in onCreate, but repeatOnLifecycle runs the block only while the
        // fragment is resumed. Resuming comes after onViewCreated, so applyState always finds the
        // binding in place. Pausing cancels both collectors, and resuming starts them again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // With collectLatest, a new value cancels work still running for the previous
                    // one. applyState does not suspend, so in practice each value is applied in
                    // full.
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    viewModel.events.collectLatest(::applyAction)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before super so none stays attached to a window whose view is
        // gone.
        dialogs.dismissAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Clicking the progress panel goes to the back office. applyState shows this panel
            // only to owners when the status is not INTEGRATED.
            progressPanel.setOnClickListener { viewModel.onGoToBackOfficeButtonClick() }
            closeButton.apply {
                // The close button is hidden on tablets
                if (context.isTablet()) {
                    isVisible = false
                } else {
                    setOnClickListener { viewModel.onBackClick() }
                }
            }

            integrationLayoutIntegrateButton.setOnClickListener { viewModel.onAddTerminalClick() }

            // ── Terminal card ────────────────────────────────────────────────────────
            with(terminalCard) {
                root.setOnClickListener { viewModel.onTerminalClick() }
                // Returning true consumes the long press, so the plain click handler on the same
                // root does not also fire.
                root.setOnLongClickListener {
                    viewModel.enterSelectionMode()
                    true
                }
            }

            // ── Quantity selector ────────────────────────────────────────────────────
            with(quantityLayout) {
                // In selection mode the left button leaves selection mode, and the right button
                // asks to delete, like the disconnect button below.
                leftQuantityButton.setOnClickListener { viewModel.exitSelectionMode() }
                rightQuantityButton.setOnClickListener { viewModel.onDeleteClick() }
            }

            with(disconnectLayout) {
                headerDisconnectTextView.setText(ResourceIds2.disconnectHeader)
                disconnectButton.setText(ResourceIds2.disconnectButtonText)
                disconnectButton.setOnClickListener { viewModel.onDeleteClick() }
            }
        }

        // Called last so every listener is already attached when the view model reacts to the UI
        // being ready.
        viewModel.onUiCreated()
    }

    /**
     * Every dialog is registered with the tracker so onDestroyView can dismiss it. For the delete
     * confirmation, the positive button runs the callback carried by the effect.
     */
    private fun applyAction(action: ValsaliaPaymentViewModel.UiEffect) = when (action) {
        is ValsaliaPaymentViewModel.UiEffect.ShowDeleteConfirmation -> requireContext().showConfirmDialog(
            title = getString(ResourceIds2.confirmDialogTitle),
            messageText = getString(ResourceIds2.confirmDialogMessage),
            positiveButtonText = getString(ResourceIds2.confirmDialogButton),
            onPositiveButtonClick = { action.onConfirm() },
            negativeButtonText = getString(ResourceIds2.dialogCancelButton),
        ).disposeWith(dialogs)
        // This case and ShowNoInternet compare against a single value, while
        // ShowDeleteConfirmation is matched by type because it carries its own callback. Both show
        // only a positive button that closes the dialog.
        ValsaliaPaymentViewModel.UiEffect.ShowTapToPayEnabledBlocksAddDialog -> requireContext().showConfirmDialog(
            title = getString(ResourceIds2.disconnectDialogTitle),
            messageText = getString(ResourceIds2.disconnectDialogMessage),
            positiveButtonText = getString(ResourceIds2.infoDialogButton),
        ).disposeWith(dialogs)
        ValsaliaPaymentViewModel.UiEffect.ShowNoInternet -> requireContext().showConfirmDialog(
            title = null,
            messageText = getString(ResourceIds2.infoDialogMessage),
            positiveButtonText = resources.getString(ResourceIds2.infoDialogButton),
        ).disposeWith(dialogs)
    }

    private fun applyState(state: ValsaliaPaymentViewModel.State) {
        with(binding) {
            // While loading, only the progress layout is visible, and returning early leaves the
            // rest of the view as the last non-loading state set it.
            if (state.loading) {
                progressLinearLayout.isVisible = true
                mainLinearLayout.isVisible = false
                disconnectLayout.disconnectContainer.isVisible = false
                return
            }
            progressLinearLayout.isVisible = false
            mainLinearLayout.isVisible = true

            // ── Selection mode ───────────────────────────────────────────────────────
            updateSelectionMode(state.isSelectionMode)

            // ── Terminal / empty state ───────────────────────────────────────────────
            if (state.integrationsStatus == ValsaliaPaymentIntegrationStatus.INTEGRATED) {
                applyTerminal(state.terminal, state.isSelectionMode)
            } else {
                terminalCard.terminalContainer.isVisible = false
                disconnectLayout.disconnectContainer.isVisible = false
                integrationLayoutIntegrateButton.isVisible = false
                infoTextView.text = getString(ResourceIds2.notIntegratedInfo)
                warningTextView.text = getString(ResourceIds2.notIntegratedWarning)
                // The progress panel and the warning text are exclusive: an owner gets the panel that
                // starts the setup, otherwise the warning shows.
                progressPanel.visibility = state.isOwner.toVisibility()
                warningTextView.visibility = (!state.isOwner).toVisibility()
            }

            // Runs after both branches and sets the disconnect container again, so its final
            // visibility always comes from this check.
            updateActionButtons(state)
        }
    }

    private fun updateActionButtons(state: ValsaliaPaymentViewModel.State) {
        // Disconnect is offered only in selection mode, when a terminal exists and the status is
        // INTEGRATED. The integration layout is shown exactly when disconnect is not.
        val showDisconnect = state.isSelectionMode &&
            state.terminal != null &&
            state.integrationsStatus == ValsaliaPaymentIntegrationStatus.INTEGRATED
        binding.disconnectLayout.disconnectContainer.visibility = showDisconnect.toVisibility()
        binding.terminalCard.integrationLayout.visibility = (!showDisconnect).toVisibility()
    }

    /**
     * The check image's icon, background and tint follow the selected flag.
     */
    private fun updateTerminalSelection(isSelected: Boolean) {
        with(binding.terminalCard) {
            terminalContainer.isSelected = isSelected
            if (isSelected) {
                selectedCheckImageView.setImageResource(DrawableRes2.iconSelected)
                selectedCheckImageView.setBackgroundResource(DrawableRes2.backgroundSelected)
                selectedCheckImageView.setColorFilter(
                    ResourcesCompat.getColor(resources, ColorRes.colorSelected, requireContext().theme)
                )
            } else {
                selectedCheckImageView.setImageResource(DrawableRes2.iconUnselected)
                selectedCheckImageView.setBackgroundResource(DrawableRes2.backgroundUnselected)
                // Clearing the filter stops the selected tint from carrying over once the terminal
                // is deselected.
                selectedCheckImageView.colorFilter = null
            }
        }
    }

    private fun applyTerminal(terminal: ValsaliaTerminal?, isSelectionMode: Boolean) {
        // INTEGRATED but with no terminal: the card is hidden and the integrate button is offered,
        // with help text that contains a link.
        if (terminal == null) {
            binding.terminalCard.terminalContainer.isVisible = false
            binding.disconnectLayout.disconnectContainer.isVisible = false
            binding.integrationLayoutIntegrateButton.isVisible = true
            binding.infoTextView.text = getString(ResourceIds2.noTerminalInfo)
            binding.warningTextView.apply {
                // The link color is read from the current theme, so it matches the active theme.
                setLinkColor(
                    ResourcesCompat.getColor(
                        resources,
                        ColorRes.colorLink,
                        requireContext().theme
                    )
                )
                // buildLink takes the full help text, the part shown as the link, and the target
                // URL, in that order.
                text = buildLink(
                    getString(ResourceIds2.noTerminalHelpText),
                    getString(ResourceIds2.noTerminalHelpLink),
                    getString(ResourceIds2.noTerminalHelpUrl)
                )
            }
            binding.progressPanel.isVisible = false
            return
        }

        binding.integrationLayoutIntegrateButton.isVisible = false
        binding.mainLinearLayout.isVisible = false
        binding.terminalCard.terminalContainer.isVisible = true

        // The title comes from the terminal's display name, and the subtitle puts its serial
        // number into a formatted string.
        binding.terminalCard.titleTextView.text = terminal.toDisplayName()
        binding.terminalCard.subtitleTextView.text = getString(ResourceIds2.terminalSubtitle, terminal.serialNumber)

        // In selection mode the card is drawn as selected, so the selected look matches the mode.
        updateTerminalSelection(isSelectionMode)
    }

    private fun updateSelectionMode(isSelectionMode: Boolean) {
        // The count always shows "1", whether or not selection mode is on.
        binding.quantityLayout.countTextView.text = "1"
        // Selection mode shows the quantity bar in place of the setup header, and leaving the mode
        // swaps them back.
        if (isSelectionMode) {
            binding.quantityLayout.root.isVisible = true
            binding.headerLayoutTextViewSetup.isVisible = false
        } else {
            binding.quantityLayout.root.isVisible = false
            binding.headerLayoutTextViewSetup.isVisible = true
        }
    }
}
