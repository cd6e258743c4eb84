/*
 * Provides the screen for creating or editing a customer display. It forwards button presses, text
 * edits, focus loss and the theme switch to EditCustomerDisplayViewModel, and shows what the view
 * model sends back. While the fragment is resumed, the view model's state flow goes into
 * applyState and its event flow goes into applyAction; the first state is also used once to log a
 * screen view. applyState redraws the whole form from one State under inputLock and opens or
 * closes the pairing dialog as pairing starts and stops. Events open confirmation, discovery and
 * message dialogs, which are registered with dialogQueue and dismissed together when the view is
 * destroyed.
 */
package com.valsalia.presentantion.settings.cds

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.EditCustomerDisplayBinding
import bindings.PairingDialogBinding
import bindings.SearchDialogBinding
import app.ui.adapters.DeviceListAdapter
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.interactor.cds.ScanCDSCase
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setDialogWidth
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModel.ViewEvent
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModel.State
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModel.ViewMessage
import javax.inject.Inject
import res.R
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import util.FlagGuard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class EditCustomerDisplayFragment : BaseFragment<EditCustomerDisplayBinding>(), FeatureToggle {

    /**
     * The pairing dialog now showing, or null. applyState checks it so it does not open a second
     * one while pairing stays in progress, and onDestroyView clears it so a recreated view starts
     * without one.
     */
    private var dialog: Dialog? = null

    /**
     * Display discovery use case, injected in onCreate through the application's component. Each
     * discovery dialog starts it with execute and disposes it when that dialog is dismissed.
     */
    @Inject
    lateinit var searchCDSCase: ScanCDSCase

    /**
     * Supplies the State and ViewEvent flows and receives every user action on this screen.
     */
    private val viewModel: EditCustomerDisplayViewModel by diViewModels()

    /**
     * Holds the confirmation, message and discovery dialogs passed to disposeWith, so
     * onDestroyView can dismiss them all at once.
     */
    private val dialogQueue = DialogTracker()

    // Set while a state is being applied, so that listener callbacks do not feed it back to the view model
    private val inputLock = FlagGuard()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EditCustomerDisplayBinding = EditCustomerDisplayBinding.inflate(inflater, container, false)

    /**
     * Wires every control to the view model once the binding exists. No listener changes the view
     * directly; the result comes back through state or events.
     */
    override fun onBindingReady(binding: EditCustomerDisplayBinding) {
        super.onBindingReady(binding)

        val context = requireContext()

        // The back button goes through isEnabled, which is where the back action reaches the view
        // model.
        binding.backButton.setOnClickListener {
            isEnabled()
        }


        binding.saveButton.setOnClickListener {
            viewModel.onSaveClick()
        }

        binding.pairButton.setOnClickListener {
            viewModel.onPairClick()
        }

        binding.deleteButton.setOnClickListener {
            viewModel.onDeleteClick()
        }

        binding.selectIpButton.setOnClickListener {
            viewModel.onSelectIpClick()
        }

        // Icons are placed once here, based on layout direction, and applyState does not touch
        // them.
        setSwitchIcons(context, binding)

        with(binding.nameInput) {
            // Edits reach the view model only when the user types; text written by applyState
            // while inputLock is set is ignored.
            ViewUtils.onTextChanged(this@with) { value: String ->
                if (!inputLock.isLocked()) {
                    viewModel.setName(value)
                }
            }
            // Leaving the field asks the view model to validate the name; typing only calls
            // setName.
            this@with.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    viewModel.validateNameField()
                }
            }
        }

        with(binding.ipInput) {
            ViewUtils.onTextChanged(this@with) { value: String ->
                if (!inputLock.isLocked()) {
                    viewModel.setIp(value)
                }
            }
            // Same pattern as the name field: validation of the IP is requested on focus loss.
            this@with.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    viewModel.validateIpField()
                }
            }
        }

        // Theme toggles are forwarded only when they come from the user, because applyState also
        // sets isChecked while holding the lock.
        binding.darkThemeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!inputLock.isLocked()) {
                viewModel.setDarkTheme(isChecked)
            }
        }
    }

    /**
     * Called from the back button. It always hands the back action to the view model and returns
     * true, whatever the view model then does.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // Runs once per creation: first() suspends until the state flow emits, then
        // trackScreenView logs either the edit screen or the create screen.
        lifecycleScope.launch {
            launch {
                viewModel.state.first().let { trackScreenView(it) }
            }
        }

        lifecycleScope.launch {
            // State and events are collected only while the fragment is resumed; the block is
            // cancelled on pause and started again on resume. collectLatest would cancel a handler
            // still running when a newer value arrives, though applyState and applyAction do not
            // suspend.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest {
                        applyState(it)
                    }
                }

                launch {
                    viewModel.events.collectLatest {
                        applyAction(it)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the form from one State. It locks inputLock first and unlocks it last, so the text
     * watchers and the switch listener treat the writes below as coming from code and not from the
     * user.
     */
    private fun applyState(state: State) {
        this.inputLock.setLocked(true)
        // hasOriginal separates editing an existing display from creating a new one, and the same
        // flag drives the delete button and analytics.
        this.binding.titleText.setText(if (state.hasOriginal) R.string.edit_customer_display_title else R.string.create_customer_display_title)
        // Every state hides the progress view and shows the content, so the first state that
        // arrives ends the loading look.
        this.binding.progressView.isVisible = false
        this.binding.contentLayout.isVisible = true

        // Save is enabled only while State reports no errors.
        this.binding.saveButton.isEnabled = state.hasNoErrors


        ViewUtils.setTextIfChanged(this.binding.nameInput, state.customerDisplay.name)
        ViewUtils.setTextIfChanged(this.binding.ipInput, state.customerDisplay.ip)

        this.binding.darkThemeSwitch.isChecked = state.customerDisplay.cdsTheme == CDSTheme.DARK

        // Paired means the display is a CdsPairingState.PairedState. In that case the IP cannot be
        // typed or picked from discovery, and the paired label replaces the status label.
        val isPairing: Boolean = state.customerDisplay is CdsPairingState.PairedState
        this.binding.ipInput.isEnabled = !isPairing
        this.binding.statusLabel.visibility = ViewUtils.visibleOrGone(!isPairing)
        this.binding.pairingStatusLabel.visibility = ViewUtils.visibleOrGone(isPairing)


        this.binding.selectIpButton.isEnabled = !isPairing

        // Delete appears only for an existing display. When it is hidden, the button itself is
        // gone, but a CardView parent is made invisible instead, so the card keeps its space in
        // the layout.
        this.binding.deleteButton.visibility = ViewUtils.visibleOrGone(state.hasOriginal)
        this.binding.deleteButton.parent?.run {
            if (this@run is CardView) {
                this@run.visibility = ViewUtils.visibleOrInvisible(state.hasOriginal)
            }
        }

        // Maps each name error to its message; null clears the error on the input layout.
        this.binding.nameInputLayout.error = when (state.nameFieldError) {
            null -> null
            State.NameFieldError.NO_NAME -> resources.getString(R.string.field_cannot_be_empty)
            State.NameFieldError.NAME_TOO_LONG -> resources.getString(R.string.field_too_long)
            State.NameFieldError.NAME_ALREADY_EXISTS -> resources.getString(R.string.name_already_in_use)
        }

        // The hint text also serves as the IP error line. Either IP error sets the error color and
        // its message. Otherwise the secondary color is restored and the normal hint is shown, or
        // no text at all once paired.
        this.binding.ipHintText.apply {
            text = when {
                state.ipFieldError == State.IpFieldError.INVALID_IP_ADDRESS -> {
                    setTextColor(ResourcesCompat.getColor(resources, R.color.text_error, null))
                    resources.getString(R.string.invalid_ipaddress)
                }
                state.ipFieldError == State.IpFieldError.IP_ADDRESS_ALREADY_EXISTS -> {
                    setTextColor(ResourcesCompat.getColor(resources, R.color.text_error, null))
                    resources.getString(R.string.html_ip_already_in_use_by_another_cds)
                }
                else -> {
                    setTextColor(ResourcesCompat.getColor(resources, R.color.text_secondary, null))
                    if (isPairing) {
                        null
                    } else {
                        resources.getString(R.string.ip_address_hint)
                    }
                }
            }
        }

        // A pairing dialog is created only when pairing is in progress and none is showing. When
        // pairing is not in progress any current dialog is dismissed and the field cleared. The dismiss
        // listener set in createDisplayDialog routes to cancelPairing.
        dialog = if (state.isPairingInProgress) {
            dialog ?: createDisplayDialog(requireContext()) {
                viewModel.cancelPairing()
            }
        } else {
            dialog?.dismiss()
            null
        }
        // Released only after the pairing dialog handling, so every write in this method happens
        // under the lock.
        this.inputLock.setLocked(false)
    }

    /**
     * Builds and shows the pairing dialog with a message and a Cancel button whose listener is
     * null, so Cancel only dismisses. Because the dialog is cancelable, back also closes it, and
     * any dismissal reaches onCancelClick through the dismiss listener.
     */
    private fun createDisplayDialog(
        context: Context,
        onCancelClick: (DialogInterface) -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)

        builder.setCancelable(true)
        builder.setNegativeButton(R.string.cancel, null)

        val box = PairingDialogBinding.inflate(LayoutInflater.from(context), null, false)

        val view = box.root

        box.messageText.setText(R.string.add_a_customer_display)

        builder.setView(view)

        builder.setOnDismissListener { onCancelClick(it) }

        // The negative button only exists after show(), so the width and button color are set on
        // the shown dialog.
        val dialog = builder.show().apply {
            setDialogWidth(context)

            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.accent))
        }

        return dialog
    }

    /**
     * Shows a list dialog, runs a scan for customer displays and fills the list with name and IP
     * pairs when results arrive. Picking an entry passes its name and IP to onSelected and closes
     * the dialog. Closing it in any way disposes the scan and calls onDismiss if one is given.
     */
    private fun createSearchDialog(
        context: Context,
        @StringRes titleResId: Int,
        @StringRes notFoundTextResId: Int,
        searchCDSCase: ScanCDSCase,
        onSelected: (name: String, ip: String) -> Unit,
        onDismiss: (() -> Unit)?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)

        // Not cancelable, so back does not close it; only the negative button or a selection does.
        builder.setCancelable(false)
        builder.setNegativeButton(R.string.cancel, null)

        // Declared before the adapter so the item click lambda can close the dialog. It is
        // assigned only after show() below, and a click before that would find null.
        var searchDialog: AlertDialog? = null

        val adapter = DeviceListAdapter(context) { (name, ip) ->
            onSelected(name, ip)
            searchDialog?.dismiss()
        }

        val dialogBinding = SearchDialogBinding.inflate(LayoutInflater.from(context))
        dialogBinding.titleText.setText(titleResId)
        dialogBinding.notFoundText.setText(notFoundTextResId)

        with(dialogBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
            setHasFixedSize(false)
        }

        builder.setView(dialogBinding.root)

        val dialog = builder.show().apply {
            setDialogWidth(context)
        }
        searchDialog = dialog

        // The scan starts after the dialog is visible. The first callback gets errors and only
        // logs them; the second gets the displays that were found.
        searchCDSCase.execute(
            Unit,
            {
                Timber.e(it)
            },
            { displays ->
                adapter.setDevices(displays.map { it.name to it.ip })
                dialogBinding.progressBar.isVisible = false
                dialogBinding.loadingText.isVisible = false
                // With no results, the not-found text appears and the negative button reads retry
                // instead of cancel. Its listener is still null, so pressing it closes the dialog.
                dialogBinding.notFoundText.visibility = ViewUtils.visibleOrGone(displays.isEmpty())
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(
                    resources.getText(if (displays.isEmpty()) R.string.dialog_option_retry else R.string.cancel)
                )
            },
        )

        // Disposing the use case on dismiss ties the scan's lifetime to this dialog, whether it
        // closes by selection or by the negative button.
        dialog.setOnDismissListener {
            searchCDSCase.dispose()
            onDismiss?.invoke()
        }

        return dialog
    }

    /**
     * Turns one-time view model events into dialogs, messages or keyboard hiding. Confirm
     * callbacks come from the event itself, so the view model decides what confirming does. For
     * discovery, only the selected IP is passed back and the scanned name is dropped.
     */
    private fun applyAction(action: ViewEvent) {
        when (action) {
            is ViewEvent.ShowDeleteConfirmationDialog -> requireContext().showConfirmDialog(
                resources.getString(R.string.delete_customer_display_title),
                resources.getString(R.string.delete_customer_display_message),
                resources.getString(R.string.yes),
                { action.onConfirm() },
                resources.getString(R.string.cancel),
            ).disposeWith(dialogQueue)

            is ViewEvent.ShowMessage -> showMessage(action.message)

            is ViewEvent.ShowCdsDiscoveryDialog -> createSearchDialog(
                requireContext(),
                R.string.choose_customer_display,
                R.string.customer_display_not_found,
                searchCDSCase,
                onSelected = { _, ipAddress -> action.onSelected(ipAddress) },
                onDismiss = null,
            ).disposeWith(dialogQueue)

            // Hides the keyboard only when the fragment still has a view.
            ViewEvent.HideKeyboard -> view?.let(ViewUtils::hideKeyboard)
            is ViewEvent.ShowUnsavedChangesConfirmationDialog -> requireContext().showConfirmDialog(
                getString(R.string.unsaved_changes_title),
                getString(R.string.unsaved_changes_message),
                getString(R.string.unsaved_changes_confirm),
                { action.onConfirm() },
                getString(R.string.unsaved_changes_cancel),
            ).disposeWith(dialogQueue)
        }
    }

    /**
     * Paired and unpaired results are toasts on the application context, filled with the text
     * currently in the name input. The other messages are retry dialogs kept in dialogQueue.
     */
    private fun showMessage(message: ViewMessage) {
        val context = requireContext()
        when (message) {
            ViewMessage.PAIRED -> ViewUtils.showToast(
                requireContext().applicationContext,
                String.format(resources.getString(R.string.customer_display_paired_format), this@EditCustomerDisplayFragment.binding.nameInput.text),
                20
            )

            ViewMessage.UNPAIRED -> ViewUtils.showToast(
                requireContext().applicationContext,
                String.format(resources.getString(R.string.customer_display_unpaired_format), this@EditCustomerDisplayFragment.binding.nameInput.text),
                20
            )

            // This case and CANNOT_PAIR_WITH_CDS_CHECK_SETTINGS pass no confirm action, unlike the
            // other retry dialogs, which pass an empty lambda.
            ViewMessage.PAIRING_DENIDED -> context.showConfirmDialog(
                context.getString(R.string.add_a_customer_display),
                context.getString(R.string.customer_display_pairing_denied),
                context.resources.getString(R.string.dialog_option_retry),
            ).disposeWith(dialogQueue)

            ViewMessage.PAIRING_PROBLEM -> context.showConfirmDialog(
                context.getString(R.string.add_a_customer_display),
                context.getString(R.string.customer_display_pairing_problem),
                context.resources.getString(R.string.dialog_option_retry),
                {},
            ).disposeWith(dialogQueue)

            ViewMessage.CANNOT_PAIR_WITH_CDS_CHECK_SETTINGS -> context.showConfirmDialog(
                context.getString(R.string.add_a_customer_display),
                context.getString(R.string.cannot_pair_with_customer_display),
                context.resources.getString(R.string.dialog_option_retry),
            ).disposeWith(dialogQueue)

            ViewMessage.UNABLE_TO_UNPAIR_CUSTOMER_DISPLAY -> context.showConfirmDialog(
                context.getString(R.string.unable_to_unpair_customer_display),
                context.getString(R.string.result_cannot_remove_customer_display_text),
                context.resources.getString(R.string.dialog_option_retry),
                {},
            ).disposeWith(dialogQueue)
        }
    }

    /**
     * Dismisses every tracked dialog and the pairing dialog so none outlive the view. Dismissing
     * the pairing dialog also runs its dismiss listener, so viewModel.cancelPairing is called.
     * Clearing the field lets applyState create a new dialog after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        this.dialogQueue.dismissAll()

        this.dialog?.dismiss()
        this.dialog = null
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds takes absolute left, top, right and bottom slots, so
     * the code picks the side itself: left for left-to-right layouts, right for right-to-left. The
     * check icon goes on the status label, the close icon on the paired label and the copy icon on
     * the note label.
     */
    private fun setSwitchIcons(context: Context, binding: EditCustomerDisplayBinding) {
        val checkMark = ContextCompat.getDrawable(context, R.drawable.ic_20_check)
        val noEntry = ContextCompat.getDrawable(context, R.drawable.ic_20_close)

        when (ViewUtils.isRtl(context)) {
            false -> {
                binding.statusLabel.setCompoundDrawablesWithIntrinsicBounds(checkMark, null, null, null)
                binding.pairingStatusLabel.setCompoundDrawablesWithIntrinsicBounds(noEntry, null, null, null)
                binding.noteLabel.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_20_content_copy),
                    null,
                    null,
                    null
                )
            }

            true -> {
                binding.statusLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, checkMark, null)
                binding.pairingStatusLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, noEntry, null)
                binding.noteLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_20_content_copy), null)
            }
        }
    }

    /**
     * Logs the same screen view to both trackers, choosing edit or create by hasOriginal. It is
     * called once from onCreate with the first state.
     */
    private fun trackScreenView(state: State) {
        AnalyticsTracker.logEvent(
            when {
                state.hasOriginal -> AnalyticsEvent.EDIT_CUSTOMER_DISPLAY_SCREEN
                else -> AnalyticsEvent.CREATE_CUSTOMER_DISPLAY_SCREEN
            }
        )
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(
                MixpanelEventParam.SCREEN to when {
                    state.hasOriginal -> "Settings/Edit customer display"
                    else -> "Settings/Create customer display"
                }
            )
        )
    }

    companion object
}
