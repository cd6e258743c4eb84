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
import com.valsalia.presentantion.core.addTextChangedCallback
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.hideKeyboardFromViewWindow
import com.valsalia.presentantion.core.launchFallbackIntent
import com.valsalia.presentantion.core.launchIntent
import com.valsalia.presentantion.core.setDialogProgress
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.showDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.showProgressDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.watchDialog
import com.valsalia.presentantion.core.withPermissions
import com.valsalia.presentantion.core.state.holder.createStateHolder
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModel.Action
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModel.State
import app.ui.binding.FormDialogBinding
import app.ui.binding.RecyclerBinding2
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import permissions.nearbyPermissions
import app.resources.DrawableIds
import app.resources.ResourceIds2
import app.merchants.ui.BooleanFlag

class EditValsaliaTerminalFragment : BaseFragment<FormDialogBinding>(), BooleanSource {

    companion object {
        private const val TERMINAL_KEY = "terminal_key"
        /**
         * A null terminal is stored as-is and read back as null in createViewModel.
         */
        fun newInstance(terminal: ValsaliaTerminalUi?): EditValsaliaTerminalFragment {
            return EditValsaliaTerminalFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(TERMINAL_KEY, terminal)
                }
            }
        }
    }

    @Inject
    lateinit var factory: EditValsaliaTerminalViewModel.Factory
    @Inject
    lateinit var permissionManager: PermissionManager

    private val viewModel by diViewModels<EditValsaliaTerminalViewModel>(factoryProducer = {
        SingleViewModelFactory { extras -> createViewModel(extras) }
    })

    private var progressDialog: AlertDialog? = null
    private var readersDialog: AlertDialog? = null
    private val dialogHolder = DialogHolder()

    private val connectingDialogWatcher = watchDialog(
        this,
        State::isConnecting,
    ) { show -> connectingDialogFor(show) }

    /**
     * A single watcher covers both dialogs: while isSaving is also set, the cancellable saving
     * dialog replaces the plain connecting one.
     */
    private fun connectingDialogFor(show: Boolean): Dialog? = if (!show) null
    else if (viewModel.state.value.isSaving) savingDialog() else connectingLoadingDialog()

    private fun savingDialog() = requireContext().showLoadingDialog(
        title = getString(ResourceIds2.savingTitle),
        message = getString(ResourceIds2.loadingMessage),
        type = LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL,
        negativeButton = getString(ResourceIds2.cancel),
    ).apply {
        // Cancelling the saving dialog tells the view model the user dismissed it.
        setOnCancelListener { viewModel.onSavingDismissed() }
    }

    private fun connectingLoadingDialog() = requireContext().showLoadingDialog(
        title = getString(ResourceIds2.progressTitle),
        message = getString(ResourceIds2.connectingMessage),
        type = LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL,
    )

    private val searchingDialogWatcher = watchDialog(
        this,
        State::btSearching,
    ) { show -> searchingDialogFor(show) }

    private fun searchingDialogFor(show: Boolean): Dialog? = if (!show) null
    else requireContext().showLoadingDialog(
        title = getString(ResourceIds2.progressTitle),
        message = getString(ResourceIds2.loadingMessage),
        type = LoadingDialogType.TITLE_AND_MESSAGE_HORIZONTAL,
        negativeButton = getString(ResourceIds2.cancel),
    ).apply {
        // Back and outside taps can dismiss this dialog, which fires the cancel listener below.
        setCancelable(true)
        // Cancelling the search dialog reports onConnectingDismissed, not a separate search
        // callback.
        setOnCancelListener { viewModel.onConnectingDismissed() }
    }

    private fun showBluetoothDisabledDialog() {
        requireContext().showDialog(
            title = getString(ResourceIds2.bluetoothOffTitle),
            message = getString(ResourceIds2.bluetoothOffMessage),
            positiveButton = getString(ResourceIds2.openSettings),
            onPositiveClick = {
                requireContext().launchIntent(
                    Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS)
                )
            },
            negativeButton = getString(ResourceIds2.cancel),
        ).disposeWith(dialogHolder)
    }

    private fun showInfoDialog(title: String?, message: String) {
        requireContext().showDialog(
            title = title,
            message = message,
            positiveButton = getString(ResourceIds2.ok),
        ).disposeWith(dialogHolder)
    }

    private fun showLocationDisabledDialog() {
        requireContext().showDialog(
            title = getString(ResourceIds2.locationOffTitle),
            message = getString(ResourceIds2.locationOffMessage),
            positiveButton = getString(ResourceIds2.openSettings),
            onPositiveClick = {
                try {
                    // Launched through activityLauncher so that coming back from location settings
                    // retries the search. If no activity handles this action, general settings
                    // open instead, and returning from there does not restart the search.
                    activityLauncher.launch(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } catch (e: ActivityNotFoundException) {
                    requireContext().launchFallbackIntent(
                        Intent(
                            android.provider.Settings.ACTION_SETTINGS
                        )
                    )
                }
            },
            negativeButton = getString(ResourceIds2.cancel),
        ).disposeWith(dialogHolder)
    }

    private fun showRetrySearchDialog() {
        requireContext().showDialog(
            title = getString(ResourceIds2.noReadersTitle),
            message = getString(ResourceIds2.noReadersMessage),
            positiveButton = getString(ResourceIds2.searchAgain),
            onPositiveClick = { onSearchClicked() },
            negativeButton = getString(ResourceIds2.cancel),
        ).disposeWith(dialogHolder)
    }

    private fun showConfirmChangesDialog() {
        requireContext().showDialog(
            title = getString(ResourceIds2.confirmChangesTitle),
            message = getString(ResourceIds2.confirmChangesMessage),
            positiveButton = getString(ResourceIds2.confirmChangesButton),
            onPositiveClick = { viewModel.onConfirmPositive() },
            negativeButton = getString(ResourceIds2.cancel),
            onNegativeClick = { viewModel.onConfirmNegative() },
        ).disposeWith(dialogHolder)
    }

    private fun showReadersDialog(readers: List<DiscoveredReader>, selectedReaderId: String?) {
        // An empty list shows nothing; the view model signals "no readers" with its own
        // NoReadersFound action.
        if (readers.isEmpty()) return
        // Each entry reads as the Bluetooth display name followed by the formatted reader name in
        // parentheses.
        val items = readers.map { it.toBluetoothDisplayName() + " (${getString(ResourceIds2.readerNameFormat, it.name)})" }
        // -1 when no reader matches, so the list starts with nothing checked.
        var selectedIndex = readers.indexOfFirst { it.id == selectedReaderId }
        val binding = RecyclerBinding2.inflate(layoutInflater)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = SingleChoiceAdapter(items, selectedIndex) { index ->
            selectedIndex = index
            viewModel.onReaderSelected(readers[index].id)
            // readersDialog is read inside the callback because the dialog is built only after
            // this adapter.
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
                    // Buttons exist only once the dialog is shown, so the enabled state is set
                    // here. It stays off when selectedIndex is -1, which happens when
                    // selectedReaderId is null or not in the list.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = selectedIndex >= 0
                }
            }
        dialog.show()
        // Registered with dialogHolder, which onDestroyView clears.
        dialogHolder.set(dialog)
    }

    /**
     * Null dismisses and forgets the dialog. A value updates the dialog in place while it is
     * showing; otherwise a new dialog is shown and stored, for example after it was dismissed by
     * the user.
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
            // A newly shown progress dialog is also registered with dialogHolder.
            progressDialog = requireContext().showProgressDialog(progress).also(dialogHolder::set)
        }
    }

    private fun onSearchClicked() {
        viewModel.startSearch()
    }

    private fun applyAction(action: Action) = when (action) {
        Action.ShowMessage -> showInfoDialog(null, getString(ResourceIds2.messageText))

        Action.ShowTitledMessage -> {
            showInfoDialog(
                getString(ResourceIds2.errorTitle),
                getString(ResourceIds2.titledMessageText)
            )
        }

        is Action.ConfirmWithAction -> {
            requireContext().showDialog(
                title = getString(ResourceIds2.confirmActionTitle),
                message = getString(ResourceIds2.confirmActionMessage),
                positiveButton = getString(ResourceIds2.confirmActionPositive),
                onPositiveClick = { action.callback() },
                negativeButton = getString(ResourceIds2.confirmActionNegative),
            ).disposeWith(dialogHolder)
        }

        is Action.ConfirmRetry -> {
            requireContext().showDialog(
                title = getString(ResourceIds2.retryTitle),
                message = getString(ResourceIds2.retryMessage),
                positiveButton = getString(ResourceIds2.retryButton),
                onPositiveClick = { action.callback() },
                negativeButton = getString(ResourceIds2.cancel),
            ).disposeWith(dialogHolder)
        }

        Action.ShowSnackbar -> requireView().showSnackbar(
            requireContext().getText(ResourceIds2.snackbarText)
        )

        Action.ShowBody -> showInfoDialog(null, getString(ResourceIds2.bodyText))
        Action.OpenBluetoothSettings -> showBluetoothDisabledDialog()
        Action.OpenLocationSettings -> showLocationDisabledDialog()
        // Once the nearby permissions are granted, the search is started again.
        Action.RequestNearbyPermissions -> withPermissions(
            permissionManager, nearbyPermissions(),
            action = { onSearchClicked() }
        )

        is Action.ReadersDiscovered -> showReadersDialog(action.readers, action.selectedReaderId)
        Action.NoReadersFound -> showRetrySearchDialog()
        Action.ConfirmChanges -> showConfirmChangesDialog()
        Action.ShowGenericInfo -> showInfoDialog(getString(ResourceIds2.infoTitle), getString(ResourceIds2.genericInfoMessage))
        Action.ShowGenericError -> showInfoDialog(getString(ResourceIds2.infoTitle), getString(ResourceIds2.genericErrorMessage))
        is Action.ShowErrorText -> showInfoDialog(
            getString(ResourceIds2.errorTitle),
            action.message ?: getString(ResourceIds2.defaultErrorMessage)
        )

        Action.ShowUnknownError -> showInfoDialog(
            getString(ResourceIds2.unknownErrorTitle),
            getString(ResourceIds2.unknownErrorMessage)
        )
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. The result is ignored: any return from the launched screen
     * starts a new reader search.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSearchClicked()
        }

    private fun onReaderConfirmed() {
        // The dialog is closed before confirming, so the view model's next actions are not shown
        // behind it.
        readersDialog?.dismiss()
        viewModel.onReaderSelectionConfirmed()
    }


    private val terminalModelsAdapter by lazy {
        SpinnerAdapter(::modelDisplayName)
    }

    // Set while a state is being applied, so that view callbacks are not sent back to the view model
    private val updateFlag = BooleanFlag()

    private fun applyState(s: State) {
        updateFlag.setFlag(true)
        binding.messageText.setText(if (s.terminalCreationState == State.TerminalCreationState.EDIT) ResourceIds2.editTerminalTitle else ResourceIds2.newTerminalTitle)
        binding.progressBar.visibility = s.isBusy.toVisibility()
        binding.spinner.isEnabled = s.canSelectModel
        terminalModelsAdapter.updateItems(
            terminals = s.terminals,
            defaultValueModel = s.selectedTerminal?.model
        )
        binding.emailInput.setText(s.selectedTerminal?.serialNumber ?: "")
        // nameInput is typed into and its text comes back through state, so the caret position is
        // kept. emailInput above is fully replaced instead.
        binding.nameInput.setTextPreservingSelection(s.pairingCode ?: "")
        // Cancel is enabled only for a CREATED terminal that is not busy. It is hidden only in
        // EDIT.
        binding.cancelButton.isEnabled =
            !s.isBusy && s.terminalCreationState == State.TerminalCreationState.CREATED
        binding.cancelButton.visibility = (s.terminalCreationState != State.TerminalCreationState.EDIT).toVisibility()
        binding.formLayout.isEnabled = !s.isBusy
        binding.formLayout.visibility = (s.terminalCreationState != State.TerminalCreationState.NEW).toVisibility()
        binding.progressContainer.visibility = s.showProgress.toVisibility()
        binding.contentLayout.visibility = s.showContent.toVisibility()
        binding.secondInputLayout.visibility = (s.terminalCreationState != State.TerminalCreationState.NEW).toVisibility()
        // An empty pairing code hides titleText and shows the error on firstInputLayout; otherwise
        // both are reset.
        if (s.fieldErrors.contains(State.FieldError.EMPTY_PAIRING_CODE)) {
            binding.firstInputLayout.isErrorEnabled = true
            binding.titleText.visibility = View.GONE
            binding.firstInputLayout.error = getString(ResourceIds2.emptyPairingCodeError)
        } else {
            binding.firstInputLayout.isErrorEnabled = false
            binding.titleText.visibility = View.VISIBLE
            binding.firstInputLayout.error = null
        }
        // Dialog watchers run last, after the form fields, each fed from the same state snapshot.
        searchingDialogWatcher.update(s.btSearching)
        updateProgressDialog(s.progress)
        connectingDialogWatcher.update(s.isConnecting)
        updateFlag.setFlag(false)
    }

    /**
     * Every call forwards to viewModel.onBack() and reports true, so the view model decides what
     * back does.
     */
    override fun isActive(): Boolean {
        viewModel.onBack()
        return true
    }

    private fun createViewModel(extras: CreationExtras): ViewModel {
        val terminal: ValsaliaTerminalUi? =
            arguments?.let {
                // The class-typed getParcelable is used only from API 34. Older versions use the
                // untyped call with a safe cast, so a missing key or another type yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    it.getParcelable(TERMINAL_KEY, ValsaliaTerminalUi::class.java)
                else
                    it.getParcelable<Parcelable>(TERMINAL_KEY) as? ValsaliaTerminalUi
            }

        return factory.create(
            terminal,
            extras.createStateHolder()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // Collection runs only while resumed: it stops on pause and restarts on resume, which
        // re-applies the current state. collectLatest drops an unfinished item when a newer one
        // arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    /**
     * Dialogs are dismissed through the holder, and the references are dropped so they do not
     * outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialogHolder.clear()
        progressDialog = null
        readersDialog = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormDialogBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingCreated(binding: FormDialogBinding) {
        super.onBindingCreated(binding)
        binding.spinner.setHint(getString(ResourceIds2.modelHint))
        binding.spinner.setDropDownStyle(true)
        terminalModelsAdapter.setOnItemSelected {
            // Selections made by applyState itself are not reported back.
            if (!updateFlag.isSet) {
                viewModel.onModelSelected(it)
            }
        }
        binding.spinner.setAdapter(terminalModelsAdapter)
        binding.closeButton.setOnClickListener { viewModel.onBack() }
        binding.cancelButton.setOnClickListener { viewModel.onCancel() }
        binding.nameInput.addTextChangedCallback {
            // Text set by applyState is not echoed back as user input.
            if (!updateFlag.isSet) {
                viewModel.onTerminalIdChanged(it)
            }
        }
        binding.nameInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Done only hides the keyboard and consumes the action. Other actions return false
                // so default handling still runs.
                EditorInfo.IME_ACTION_DONE -> {
                    view?.hideKeyboardFromViewWindow()
                    true
                }

                else -> false
            }
        }
        binding.saveButton.setOnClickListener { viewModel.onSave() }
        binding.actionButton.setOnClickListener { onSearchClicked() }
        // Clicking the form layout requests removal of the terminal.
        binding.formLayout.setOnClickListener { viewModel.onRemove() }
        binding.confirmButton.setCompoundDrawablesWithIntrinsicBounds(
            FS.Resources_getDrawable(
                requireContext(),
                DrawableIds.confirmButtonIcon
            ), null, null, null
        )
    }
}
