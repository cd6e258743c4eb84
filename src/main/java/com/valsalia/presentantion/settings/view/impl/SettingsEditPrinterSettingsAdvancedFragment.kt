/*
 * Edits advanced receipt-printer settings through four spinners (mode, width, encoding, DPI) and
 * three hex byte fields (initialization, cutter and drawer). State flows from the view model's
 * uiState into the views while the fragment is STARTED, and user edits flow back through the view
 * model's setters. Writing spinner selections and watcher bytes fires the same listeners a user
 * would, so every state-driven write runs inside runSilently, and each listener drops events while
 * isUpdatingFromState is set. setupViews, called from onBindingReady, creates the lateinit
 * adapters and watchers that rendering reads.
 */
package com.valsalia.presentantion.settings.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.SettingsEditPrinterSettingsAdvancedBinding
import com.valsalia.presentantion.core.isTablet
import com.valsalia.domain.interactor.settings.PrinterSettingsState
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.HexBytesWatcher
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setOnItemSelected
import com.valsalia.presentantion.core.setupHexInput
import com.valsalia.presentantion.core.setupSpinner
import com.valsalia.presentantion.core.toVisibleOrGone
import com.valsalia.presentantion.core.toVisibleOrInvisible
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel
import app.ui.adapters.PaperWidthAdapter
import app.ui.adapters.PrintDpiAdapter
import app.ui.adapters.PrintEncodingAdapter
import app.ui.adapters.ReceiptModeAdapter
import com.valsalia.domain.PrinterSettings.Driver.Receipt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class SettingsEditPrinterSettingsAdvancedFragment :
	BaseFragment<SettingsEditPrinterSettingsAdvancedBinding>(), FeatureToggle {

	/**
	 * Scoped to the parent fragment through ownerProducer, not to this fragment.
	 */
	private val viewModel: SettingsEditPrinterSettingsViewModel by diViewModels(ownerProducer = { requireParentFragment() })

	private lateinit var printModeAdapter: ReceiptModeAdapter
	private lateinit var printWidthAdapter: PaperWidthAdapter
	private lateinit var printEncodingAdapter: PrintEncodingAdapter
	private lateinit var printDpiAdapter: PrintDpiAdapter
	private lateinit var bytesTextHelperInitialization: HexBytesWatcher
	private lateinit var bytesTextHelperCutter: HexBytesWatcher
	private lateinit var bytesTextHelperDrawer: HexBytesWatcher
	/**
	 * True only while state is being pushed into views; every listener in setupViews checks it
	 * before calling the view model.
	 */
	private var isUpdatingFromState = false

	private fun updatePrinterSettings(settings: PrinterSettingsState) = runSilently {
		// setConfig runs first so that the width adapter reflects the new paper width and receipt
		// mode before positionOf(printWidth) is looked up.
		printWidthAdapter.setConfig(settings.paperWidth, settings.receiptMode)
		binding.spinnerPrintMode.setSelection(printModeAdapter.positionOf(settings.receiptMode))
		binding.spinnerPrintWidth.setSelection(printWidthAdapter.positionOf(settings.printWidth))
		binding.spinnerPrintEncoding.setSelection(printEncodingAdapter.positionOf(settings.printEncoding))
		binding.spinnerPrintDpi.setSelection(printDpiAdapter.positionOf(settings.printDpi))
	}

	private fun listenToUiState() {
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// collectLatest cancels an unfinished render when newer state arrives. A state
				// without printerState is skipped, so the loading view stays up until printer
				// settings exist.
				viewModel.uiState.filterNotNull().collectLatest { state ->
					val settings = state.printerState ?: return@collectLatest
					// This nests with the runSilently inside updatePrinterSettings, which works
					// because runSilently restores the previous flag value instead of resetting it
					// to false.
					runSilently {
						updatePrinterSettings(settings)
						setInitVisible(state.isInitVisible)
						setDrawerVisible(state.isDrawerVisible)
						updateTextHelpers(
							state.initializationBytes,
							state.cutterBytes,
							state.drawerBytes
						)
						setCutterVisible(state.isCutterVisible)
						showContent()
					}
				}
			}
		}
	}

	// Marks the block as a state-driven update so that view listeners don't report it back to the view model.
	private fun runSilently(action: () -> Unit) {
		// Saving and restoring the old value lets the flag stay true when calls nest: an inner
		// block restores true rather than false.
		val wasUpdatingFromState = isUpdatingFromState
		isUpdatingFromState = true
		action()
		isUpdatingFromState = wasUpdatingFromState
	}

	private fun showContent() {
		binding.loadingView.visibility = View.GONE
		binding.contentView.visibility = View.VISIBLE
	}

	private fun setCutterVisible(isVisible: Boolean) {
		// On tablets the cutter is removed with GONE and a placeholder takes its place when the
		// layout has one. On phones INVISIBLE keeps the cutter's space in the layout.
		if (requireContext().isTablet()) {
			binding.cutterContainer.visibility = isVisible.toVisibleOrGone()
			binding.cutterPlaceholder?.visibility = (!isVisible).toVisibleOrGone()
		} else {
			binding.cutterContainer.visibility = isVisible.toVisibleOrInvisible()
		}
	}

	private fun setDrawerVisible(isVisible: Boolean) {
		binding.drawerContainer.visibility = isVisible.toVisibleOrGone()
	}

	private fun setInitVisible(isVisible: Boolean) {
		binding.initializationContainer.visibility = isVisible.toVisibleOrGone()
	}

	private fun updateTextHelpers(
		initializationBytes: ByteArray,
		cutterBytes: ByteArray,
		drawerBytes: ByteArray,
	) {
		// contentEquals compares array contents, since == on arrays only compares references. The
		// bytes are written only when they differ, so a state that echoes what the user just typed
		// does not rewrite the field.
		with(bytesTextHelperInitialization) {
			if (!bytes.contentEquals(initializationBytes))
				setBytes(initializationBytes)
		}
		with(bytesTextHelperCutter) {
			if (!bytes.contentEquals(cutterBytes))
				setBytes(cutterBytes)
		}
		with(bytesTextHelperDrawer) {
			if (!bytes.contentEquals(drawerBytes))
				setBytes(drawerBytes)
		}
	}

	private fun setupViews() {
		// The back button reuses isEnabled only for its onExit side effect and ignores the result.
		binding.buttonBack.setOnClickListener {
			isEnabled()
		}

		printModeAdapter = ReceiptModeAdapter(requireContext())
		binding.spinnerPrintMode.setupSpinner()
		binding.spinnerPrintMode.adapter = printModeAdapter
		binding.spinnerPrintMode.setOnItemSelected {
			if (!isUpdatingFromState)
				// The selected item is cast to the domain type the view model expects. Selections
				// made during state updates are ignored, so they are not sent back.
				viewModel.setReceiptMode(printModeAdapter.getItem(it) as Receipt.Mode)
		}

		printWidthAdapter = PaperWidthAdapter(requireContext())
		binding.spinnerPrintWidth.setupSpinner()
		binding.spinnerPrintWidth.adapter = printWidthAdapter
		binding.spinnerPrintWidth.setOnItemSelected {
			if (!isUpdatingFromState)
				viewModel.setPrintWidth(printWidthAdapter.getItem(it) as Receipt.PrintWidth)
		}

		printEncodingAdapter = PrintEncodingAdapter(requireContext())
		binding.spinnerPrintEncoding.setupSpinner()
		binding.spinnerPrintEncoding.adapter = printEncodingAdapter
		binding.spinnerPrintEncoding.setOnItemSelected {
			if (!isUpdatingFromState)
				viewModel.setPrintEncoding(printEncodingAdapter.getItem(it) as Receipt.PrintEncoding)
		}

		printDpiAdapter = PrintDpiAdapter(requireContext())
		binding.spinnerPrintDpi.setupSpinner()
		binding.spinnerPrintDpi.adapter = printDpiAdapter
		binding.spinnerPrintDpi.setOnItemSelected {
			if (!isUpdatingFromState)
				viewModel.setPrintDpi(printDpiAdapter.getItem(it) as Receipt.PrintDpi)
		}

		binding.editInitializationBytes.setupHexInput()
		// Each watcher starts with an empty array, so the first state with non-empty bytes always
		// replaces the field's content.
		bytesTextHelperInitialization = HexBytesWatcher(binding.editInitializationBytes, ByteArray(0)) {
			if (!isUpdatingFromState)
				viewModel.onInitializationBytesChanged(it)
		}
		bytesTextHelperCutter = HexBytesWatcher(binding.editCutterBytes, ByteArray(0)) {
			if (!isUpdatingFromState)
				viewModel.onCutterBytesChanged(it)
		}
		bytesTextHelperDrawer = HexBytesWatcher(binding.editDrawerBytes, ByteArray(0)) {
			if (!isUpdatingFromState)
				viewModel.onDrawerBytesChanged(it)
		}
	}

	override fun createBinding(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	) = SettingsEditPrinterSettingsAdvancedBinding.inflate(inflater, container, false)

	override fun onBindingReady(binding: SettingsEditPrinterSettingsAdvancedBinding) {
		super.onBindingReady(binding)
		setupViews()
	}

	/**
	 * Always reports true after telling the view model to exit.
	 */
	override fun isEnabled(): Boolean {
		viewModel.onExit()
		return true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
		listenToUiState()
	}
}
