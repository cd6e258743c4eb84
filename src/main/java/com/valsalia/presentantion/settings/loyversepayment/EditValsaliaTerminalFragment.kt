/*
 * A form for creating or editing a payment terminal, driven by EditValsaliaTerminalViewModel.
 * State flows from viewModel.state into applyState, which fills the views and drives the
 * searching, connecting and firmware-progress dialogs. One-off effects flow from effectsFlow into
 * applyAction, which turns each into a dialog, snackbar or permission request. User input goes
 * back to the view model through the listeners set in onBindingReady, and updateFlag keeps those
 * listeners silent while a state is being applied. Every dialog is registered with dialogHolder so
 * that onDestroyView can dismiss them together.
 */
package com.valsalia.presentantion.settings.loyversepayment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.fullstory.FS
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valsalia.showSnackbar
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import com.valsalia.permission.PermissionManager
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.LoadingDialogType
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.bindWithAccessor
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.requestPaymentPermissions
import com.valsalia.presentantion.core.setDialogProgress
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.showProgressDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.state.holder.getStateFromExtras
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModel.ScreenEffect
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModel.State
import app.ui.binding.FormDialogBinding
import app.ui.binding.RecyclerBinding2
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.permissions.NearbyPermissions
import app.resources.DrawableIds
import app.resources.ResourceIds2
import app.merchants.ui.BooleanFlag

/**
 * Back handling comes through BooleanSource: isActive hands the decision to the view model's
 * onBackClick.
 */
class EditValsaliaTerminalFragment : BaseFragment<FormDialogBinding>(), BooleanSource {

    companion object {
        private const val TERMINAL_KEY = "terminal_key"
        /**
         * A null terminal is still stored under TERMINAL_KEY, and createViewModel reads it back as
         * null. The view model then receives no terminal.
         */
        internal fun newInstance(terminal: ValsaliaTerminalUi?): EditValsaliaTerminalFragment {
            return EditValsaliaTerminalFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(TERMINAL_KEY, terminal)
                }
            }
        }
    }

    @Inject
    internal lateinit var factory: EditValsaliaTerminalViewModel.ViewModelFactory
    @Inject
    lateinit var permissionManager: PermissionManager

    /**
     * The view model is built lazily through createViewModel, which uses the injected factory. Its
     * first access must come after the inject call in onCreate, or reading the lateinit factory
     * throws.
     */
    private val viewModel by diViewModels<EditValsaliaTerminalViewModel>(factoryProducer = {
        SingleViewModelFactory { extras -> createViewModel(extras) }
    })

    /**
     * Kept so that firmware progress updates reuse the dialog already on screen instead of
     * stacking new ones.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Kept so that the reader-selection callback can enable its positive button and
     * onReaderConfirmed can dismiss it.
     */
    private var readersDialog: AlertDialog? = null
    /**
     * Collects every dialog this fragment shows, so onDestroyView can dismiss them all at once.
     */
    private val dialogHolder = DialogHolder()

    /**
     * applyState feeds this watcher s.showPairingSpinner on every state. The lambda maps the flag
     * to a dialog, or to null when the flag is false.
     */
    private val connectingDialogWatcher = bindWithAccessor(
        this,
        State::showPairingSpinner,
    ) { show -> connectingDialogFor(show) }

    /**
     * A single watcher covers both dialogs: while loading is also set, the cancellable saving
     * dialog replaces the plain connecting one.
     */
    private fun connectingDialogFor(show: Boolean): Dialog? = if (!show) null
    else if (viewModel.state.value.loading) savingDialog() else connectingLoadingDialog()

    /**
     * Unlike connectingLoadingDialog, this dialog has a cancel button, and its cancel listener
     * reaches the view model.
     */
    private fun savingDialog() = requireContext().showLoadingDialog(
        headerResData = getString(ResourceIds2.savingTitle),
        msgResData = getString(ResourceIds2.loadingMessage),
        loadingType = LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL,
        negativeButtonText = getString(ResourceIds2.cancel),
    ).apply {
        // Cancelling the saving dialog cancels the pairing it waits on.
        setOnCancelListener { viewModel.cancelPairing() }
    }

    /**
     * Has no negative button and no cancel listener, so the user cannot abort from this dialog.
     */
    private fun connectingLoadingDialog() = requireContext().showLoadingDialog(
        headerResData = getString(ResourceIds2.progressTitle),
        msgResData = getString(ResourceIds2.connectingMessage),
        loadingType = LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL,
    )

    private val searchingDialogWatcher = bindWithAccessor(
        this,
        State::btSearching,
    ) { show -> searchingDialogFor(show) }

    /**
     * Fed s.btSearching from applyState. A false value maps to null, meaning no search dialog.
     */
    private fun searchingDialogFor(show: Boolean): Dialog? = if (!show) null
    else requireContext().showLoadingDialog(
        headerResData = getString(ResourceIds2.progressTitle),
        msgResData = getString(ResourceIds2.loadingMessage),
        loadingType = LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL,
        negativeButtonText = getString(ResourceIds2.cancel),
    ).apply {
        // Allows back or the cancel button to cancel the dialog, which fires the listener below.
        setCancelable(true)
        // Cancelling the search dialog stops the reader search.
        setOnCancelListener { viewModel.stopSearch() }
    }

    /**
     * Opens Bluetooth settings with a plain startActivity. No result comes back, so nothing
     * retries the search when the user returns.
     */
    private fun showBluetoothDisabledDialog() {
        requireContext().showConfirmDialog(
            title = getString(ResourceIds2.bluetoothOffTitle),
            messageText = getString(ResourceIds2.bluetoothOffMessage),
            positiveButtonText = getString(ResourceIds2.openSettings),
            onPositiveButtonClick = {
                startActivity(
                    Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS)
                )
            },
            negativeButtonText = getString(ResourceIds2.cancel),
        ).disposeWith(dialogHolder)
    }

    private fun showInfoDialog(title: String?, message: String) {
        requireContext().showConfirmDialog(
            title = title,
            messageText = message,
            positiveButtonText = getString(ResourceIds2.ok),
        ).disposeWith(dialogHolder)
    }

    /**
     * Location settings open through activityLauncher, so returning from them retries the search
     * via the launcher's callback.
     */
    private fun showLocationDisabledDialog() {
        requireContext().showConfirmDialog(
            title = getString(ResourceIds2.locationOffTitle),
            messageText = getString(ResourceIds2.locationOffMessage),
            positiveButtonText = getString(ResourceIds2.openSettings),
            onPositiveButtonClick = {
                try {
                    activityLauncher.launch(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } catch (e: ActivityNotFoundException) {
                    // Reached when no activity handles the location settings action. General
                    // settings open with plain startActivity, so returning from them does not
                    // trigger a retry.
                    startActivity(
                        Intent(
                            android.provider.Settings.ACTION_SETTINGS
                        )
                    )
                }
            },
            negativeButtonText = getString(ResourceIds2.cancel),
        ).disposeWith(dialogHolder)
    }

    /**
     * "Search again" goes through onSearchClicked, so it repeats either a Bluetooth search or an
     * Internet pairing, depending on the current model.
     */
    private fun showRetrySearchDialog() {
        requireContext().showConfirmDialog(
            title = getString(ResourceIds2.noReadersTitle),
            messageText = getString(ResourceIds2.noReadersMessage),
            positiveButtonText = getString(ResourceIds2.searchAgain),
            onPositiveButtonClick = { onSearchClicked() },
            negativeButtonText = getString(ResourceIds2.cancel),
        ).disposeWith(dialogHolder)
    }

    /**
     * onConfirm comes from a ShowDiscardChangesConfirmation effect and runs only on the positive
     * button.
     */
    private fun showConfirmChangesDialog(onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            title = getString(ResourceIds2.confirmChangesTitle),
            messageText = getString(ResourceIds2.confirmChangesMessage),
            positiveButtonText = getString(ResourceIds2.confirmChangesButton),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = getString(ResourceIds2.cancel),
        ).disposeWith(dialogHolder)
    }

    /**
     * selectedReaderId may be null or absent from readers. Either case leaves the list without a
     * preselection.
     */
    private fun showReadersDialog(readers: List<DiscoveredReader>, selectedReaderId: String?) {
        // An empty list shows nothing; the view model signals "no readers" with its own
        // ShowNoReadersFound effect.
        if (readers.isEmpty()) return
        // Items keep the order of readers, so a list index maps straight back to readers[index].
        // Each label is the reader's display name followed by its name, formatted with
        // readerNameFormat, in parentheses.
        val items = readers.map { it.toBluetoothDisplayName() + " (${getString(ResourceIds2.readerNameFormat, it.name)})" }
        // Example: reader ids [a, b, c] with selectedReaderId "b" give 1. A null or unknown id
        // gives -1.
        var selectedIndex = readers.indexOfFirst { it.id == selectedReaderId }
        val binding = RecyclerBinding2.inflate(layoutInflater)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // The lambda updates the captured selectedIndex, sends the chosen reader id to the view
        // model, and enables the positive button of the current readersDialog.
        binding.list.adapter = SingleChoiceAdapter(items, selectedIndex) { index ->
            selectedIndex = index
            viewModel.onReaderSelected(readers[index].id)
            readersDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
        }
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(ResourceIds2.selectReaderTitle)
            .setView(binding.root)
            .setPositiveButton(ResourceIds2.selectReaderButton) { _, _ -> onReaderConfirmed() }
            .setNegativeButton(ResourceIds2.cancel, null)
            .create()
            .also { dialog ->
                readersDialog = dialog
                // The positive button stays disabled until a reader is chosen
                dialog.setOnShowListener {
                    // getButton returns a button only once the dialog is shown, which is why this
                    // check sits in the show listener. With -1 the button starts disabled.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = selectedIndex >= 0
                }
            }
        // Registered right after it is shown so that onDestroyView dismisses it along with the
        // others.
        dialog.show()
        dialogHolder.register(dialog)
    }

    /**
     * Given the values 10, 50 and then null, the first call creates and registers a dialog, the
     * second updates it in place, and the third dismisses it and clears the reference. If the
     * dialog is no longer showing when a new value arrives, a fresh one is created.
     */
    private fun updateProgressDialog(progress: Int?) {
        if (progress == null) {
            progressDialog?.dismiss()
            progressDialog = null
            return
        }
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.setDialogProgress(progress)
        } else {
            progressDialog = requireContext().showProgressDialog(progress).also(dialogHolder::register)
        }
    }

    /**
     * Also called from the retry dialog, after permissions are granted, and when the location
     * settings activity returns.
     */
    private fun onSearchClicked() {
        // A Bluetooth model searches for readers; an Internet terminal pairs by the code typed in.
        if (viewModel.state.value.isBluetooth) viewModel.onSearchClicked() else viewModel.onPairClick()
    }

    /**
     * Because this is an expression body, the when has no else branch, so every ScreenEffect case
     * needs its own branch here.
     */
    private fun applyAction(action: ScreenEffect) = when (action) {
        ScreenEffect.ShowFirmwareUpdateInterrupted -> showInfoDialog(null, getString(ResourceIds2.messageText))

        ScreenEffect.ShowInvalidPairingCode -> {
            showInfoDialog(
                getString(ResourceIds2.errorTitle),
                getString(ResourceIds2.titledMessageText)
            )
        }

        is ScreenEffect.ShowDeleteConfirmation -> {
            // action.onConfirm runs only on the positive button. Cancelling does nothing further.
            requireContext().showConfirmDialog(
                title = getString(ResourceIds2.confirmActionTitle),
                messageText = getString(ResourceIds2.confirmActionMessage),
                positiveButtonText = getString(ResourceIds2.confirmActionPositive),
                onPositiveButtonClick = { action.onConfirm() },
                negativeButtonText = getString(ResourceIds2.confirmActionNegative),
            ).disposeWith(dialogHolder)
        }

        // Both answers go back to the view model: the positive button installs the update, the
        // negative button dismisses it.
        ScreenEffect.ShowOptionalUpdateAvailable -> {
            requireContext().showConfirmDialog(
                title = getString(ResourceIds2.retryTitle),
                messageText = getString(ResourceIds2.retryMessage),
                positiveButtonText = getString(ResourceIds2.retryButton),
                onPositiveButtonClick = { viewModel.onInstallOptionalUpdateClick() },
                negativeButtonText = getString(ResourceIds2.cancel),
                onNegativeButtonClick = { viewModel.onDismissOptionalUpdateClick() },
            ).disposeWith(dialogHolder)
        }

        // requireView cannot fail here because effects are collected only while the fragment is
        // RESUMED, and its view exists then.
        ScreenEffect.ShowTerminalPairedSuccessfully -> requireView().showSnackbar(
            requireContext().getText(ResourceIds2.snackbarText)
        )

        ScreenEffect.ShowValsaliaRequiresAndroid8 -> showInfoDialog(null, getString(ResourceIds2.bodyText))
        ScreenEffect.ShowBluetoothDisabled -> showBluetoothDisabledDialog()
        ScreenEffect.ShowLocationServicesDisabled -> showLocationDisabledDialog()
        // Only the String entries of NearbyPermissions.getPermissions() are requested. Once they
        // are granted, the search or pairing starts again. Nothing here handles a denial.
        ScreenEffect.RequestBluetoothPermissions -> permissionManager.requestPaymentPermissions(
            NearbyPermissions.getPermissions().filterIsInstance<String>().toSet(),
            onGranted = { onSearchClicked() }
        )

        is ScreenEffect.ShowReaderList -> showReadersDialog(action.readers, action.selectedReaderId)
        // Raised by the view model when a search finds nothing. showReadersDialog returns early on
        // an empty list and leaves this case to this effect.
        ScreenEffect.ShowNoReadersFound -> showRetrySearchDialog()
        is ScreenEffect.ShowDiscardChangesConfirmation -> showConfirmChangesDialog(action.onConfirm)
        // Shown under the info title with the generic info message.
        ScreenEffect.ShowFirmwareBatteryLow -> showInfoDialog(getString(ResourceIds2.infoTitle), getString(ResourceIds2.genericInfoMessage))
        // Uses the same info title as the battery case but the generic error message.
        ScreenEffect.ShowNoInternet -> showInfoDialog(getString(ResourceIds2.infoTitle), getString(ResourceIds2.genericErrorMessage))
        is ScreenEffect.ShowBluetoothPairingFailed -> showInfoDialog(
            getString(ResourceIds2.errorTitle),
            action.message ?: getString(ResourceIds2.defaultErrorMessage)
        )

        // Uses the unknown-error title and message.
        ScreenEffect.ShowTerminalUnavailable -> showInfoDialog(
            getString(ResourceIds2.unknownErrorTitle),
            getString(ResourceIds2.unknownErrorMessage)
        )
    }

    /**
     * Registered as a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored: every return from the launched activity retries the
            // search, whether or not location was enabled.
            onSearchClicked()
        }

    /**
     * Dismisses the reader list, then tells the view model the chosen reader is ready to pair.
     * onReaderSelected has already sent the id.
     */
    private fun onReaderConfirmed() {
        readersDialog?.dismiss()
        viewModel.onPairBluetoothReaderReady()
    }


    /**
     * Lazy so that it is built only on first use from onBindingReady or applyState. Items are
     * model names as Strings, which is why the cast is there.
     */
    private val terminalModelsAdapter by lazy {
        SpinnerAdapter { resolveModelName(it as String) }
    }

    // Set while a state is being applied, so that view callbacks are not sent back to the view model
    private val updateFlag = BooleanFlag()

    /**
     * The flag stays set for the whole method. For example, a state with pairingCode "1234"
     * rewrites primaryEditText and fires onTextChanged, but the listener sees the flag and does
     * not send "1234" back.
     */
    private fun applyState(s: State) {
        updateFlag.set(true)
        // The EDIT state gets the edit title; NEW and CREATED both get the new-terminal title.
        binding.titleMessageTextView.setText(if (s.terminalCreationState == State.TerminalCreationState.EDIT) ResourceIds2.editTerminalTitle else ResourceIds2.newTerminalTitle)
        binding.progressIndicator.visibility = s.isBusy.toVisibility()
        binding.spinner.isEnabled = s.showModelPicker
        terminalModelsAdapter.setItems(
            s.modelNames,
            s.terminal?.model
        )
        binding.secondaryEditText.setText(s.terminal?.serialNumber ?: "")
        binding.primaryEditText.setTextPreservingSelection(s.pairingCode ?: "")
        // The header button is enabled only for CREATED while nothing is busy, and it is visible
        // in every state except EDIT.
        binding.headerButton.isEnabled =
            !s.isBusy && s.terminalCreationState == State.TerminalCreationState.CREATED
        binding.headerButton.visibility = (s.terminalCreationState != State.TerminalCreationState.EDIT).toVisibility()
        binding.buttonLayout.isEnabled = !s.isBusy
        // The delete area and the serial-number field stay hidden only while the terminal is NEW.
        binding.buttonLayout.visibility = (s.terminalCreationState != State.TerminalCreationState.NEW).toVisibility()
        // Loading swaps the header layout in and the content layout out; exactly one of the two is
        // visible at a time.
        binding.titleLinearLayout.visibility = s.loading.toVisibility()
        binding.contentLayout.visibility = (!s.loading).toVisibility()
        binding.secondaryInputLayout.visibility = (s.terminalCreationState != State.TerminalCreationState.NEW).toVisibility()
        // On an empty pairing code, the error text takes the place of preHeaderText. Otherwise the
        // error is cleared and preHeaderText shown again.
        if (s.errors.contains(State.FieldError.EMPTY_PAIRING_CODE)) {
            binding.primaryInputLayout.isErrorEnabled = true
            binding.preHeaderText.visibility = View.GONE
            binding.primaryInputLayout.error = getString(ResourceIds2.emptyPairingCodeError)
        } else {
            binding.primaryInputLayout.isErrorEnabled = false
            binding.preHeaderText.visibility = View.VISIBLE
            binding.primaryInputLayout.error = null
        }
        // The dialog watchers run last, after the views are set, and the connecting watcher reads
        // state.value.loading to choose which dialog to show.
        searchingDialogWatcher.updateValue(s.btSearching)
        updateProgressDialog(s.firmwareProgress)
        connectingDialogWatcher.updateValue(s.showPairingSpinner)
        updateFlag.set(false)
    }

    /**
     * Each call forwards to onBackClick and reports true, so the view model decides what back
     * does.
     */
    override fun isActive(): Boolean {
        viewModel.onBackClick()
        return true
    }

    /**
     * Returns the view model built from the terminal argument and any state restored from extras.
     */
    private fun createViewModel(extras: CreationExtras): ViewModel {
        val terminal: ValsaliaTerminalUi? =
            arguments?.let {
                // API 34 and above use the typed getParcelable. Older versions use the untyped
                // call with a safe cast, which gives null for a missing value or one of another
                // type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    it.getParcelable(TERMINAL_KEY, ValsaliaTerminalUi::class.java)
                else
                    it.getParcelable<Parcelable>(TERMINAL_KEY) as? ValsaliaTerminalUi
            }

        return factory.create(
            terminal,
            extras.getStateFromExtras()
        )
    }

    /**
     * Injection happens before the collectors start, because they are the first to touch viewModel
     * and so need factory to be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // The collectors run only while RESUMED and are restarted on each resume, so the
            // latest state is applied again after a pause.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.effectsFlow.collectLatest(::applyAction) }
            }
        }
    }

    /**
     * Dismisses every registered dialog and drops the cached references. After that,
     * updateProgressDialog and showReadersDialog build new dialogs for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialogHolder.dismissAll()
        progressDialog = null
        readersDialog = null
    }

    /**
     * Inflates from the fragment's context rather than the given inflater, and does not attach to
     * container.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormDialogBinding.inflate(LayoutInflater.from(context), container, false)

    /**
     * Wires every view listener back to the view model. The spinner and text listeners check
     * updateFlag so that values set by applyState are not echoed back.
     */
    override fun onBindingReady(binding: FormDialogBinding) {
        super.onBindingReady(binding)
        binding.spinner.hint = getString(ResourceIds2.modelHint)
        binding.spinner.dropDownStyle = true
        terminalModelsAdapter.setSelectionListener {
            if (!updateFlag.isSet()) {
                viewModel.selectModel(it as String?)
            }
        }
        binding.spinner.setAdapter(terminalModelsAdapter)
        binding.closeButton.setOnClickListener { viewModel.onBackClick() }
        binding.headerButton.setOnClickListener { viewModel.onBackClick() }
        binding.primaryEditText.onTextChanged {
            if (!updateFlag.isSet()) {
                viewModel.onPairingCodeChanged(it)
            }
        }
        // Done hides the keyboard and consumes the action. Any other action returns false and
        // keeps its default handling.
        binding.primaryEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    view?.hideKeyboard()
                    true
                }

                else -> false
            }
        }
        // Save, search or pair, and delete map onto okButton, actionButton and buttonLayout.
        binding.okButton.setOnClickListener { viewModel.onSaveClick() }
        binding.actionButton.setOnClickListener { onSearchClicked() }
        binding.buttonLayout.setOnClickListener { viewModel.onDeleteClick() }
        // The confirm icon is placed at the start of sendButton, with no top, end or bottom
        // drawables.
        binding.sendButton.setCompoundDrawablesWithIntrinsicBounds(
            FS.Resources_getDrawable(
                requireContext(),
                DrawableIds.confirmButtonIcon
            ), null, null, null
        )
    }
}
