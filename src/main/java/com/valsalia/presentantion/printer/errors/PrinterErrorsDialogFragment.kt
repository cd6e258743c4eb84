/*
 * Shows a non-cancelable dialog listing printer queue errors, taken from a view model whose owner
 * is the parent fragment, and sends retry and cancel-all taps back to it. The dialog's style and
 * size depend on whether the device is a tablet and, on phones, on orientation. While the view is
 * at least started, each UI state refreshes the list, the caption and, when flagged, a Bluetooth
 * go-to-settings prompt. The prompt is kept in a field so only one shows at a time, and it is
 * dismissed when the view is destroyed.
 */
package com.valsalia.presentantion.printer.errors

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.core.utils.isTablet
import com.valsalia.permission.StringResIds
import com.valsalia.permission.createGotoSettingsDialog
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isPortrait
import app.ui.binding.ListBinding
import app.window.enableDialogEdgeToEdge
import kotlinx.coroutines.launch
import resources.Dimens
import resources.Strings
import app.resources.StyleRes
import kotlin.math.min

class PrinterErrorsDialogFragment : DialogFragment() {

    /**
     * requireParentFragment is the owner producer, so this fragment must be added as a child of
     * another fragment, or the lookup throws.
     */
    private val viewModel : PrinterErrorsViewModel by diViewModels(::requireParentFragment)
    private var adapter: PrinterErrorsAdapter? = null

    private var binding: ListBinding? = null
    private val backHandler = DialogHolder()
    /**
     * Holds the Bluetooth settings prompt while it is showing; its dismiss listener sets this back
     * to null.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses cannot close this dialog; it stays up until code dismisses it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val styleRes = if (ctx.isTablet) {
            StyleRes.fullScreenDialog
        } else {
            StyleRes.dialog
        }
        val dialog = Dialog(ctx, styleRes)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * The prompt and anything registered with backHandler are dismissed so they do not outlive the
     * view, and view-bound references are dropped because the fragment instance can outlive its
     * view.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        backHandler.dismissAll()
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val ctx = requireContext()
        // With no window there is nothing to size, so layout is left unchanged.
        val params = requireDialog().window ?: return
        if (ctx.isTablet) {
            requireDialog().enableDialogEdgeToEdge()
            params.setLayout(MATCH_PARENT, MATCH_PARENT)
        } else {
            // Square dialog in portrait, full height otherwise
            val displayMetrics = resources.displayMetrics
            val verticalMargin = resources.getDimension(Dimens.dialogVerticalMargin).toInt()
            // On a 1080x2340 portrait phone with a 96px margin, min(1080, 2244) gives a 1080x1080
            // square; in landscape, 2340x1080 gives min(2340, 984) = 984 wide with full height.
            val minSize = min(displayMetrics.widthPixels,  displayMetrics.heightPixels - verticalMargin)
            params.setLayout(minSize, if (ctx.isPortrait()) minSize else MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = requireNotNull(binding)
        adapter = PrinterErrorsAdapter(requireContext()) { uuid ->
            viewModel.onQueueRetry(uuid)
        }

        binding.recyclerView.apply {
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@PrinterErrorsDialogFragment.adapter
            setHasFixedSize(true)
        }

        binding.iconView.setOnClickListener {
            viewModel.onQueueCancelAll()
        }

        // Collection runs only while the view is started and restarts on each start, re-applying
        // the current state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { applyState(it) }
            }
        }
    }

    private fun applyState(uiState: PrinterErrorsViewModel.UiState) {
        // A state arriving after the view is gone is ignored.
        val binding = binding ?: return
        adapter?.submitList(uiState.queueErrors)
        val titleResId = when (uiState.titleType) {
            PrinterErrorsViewModel.TitleType.GENERAL -> Strings.printerErrorsTitleGeneral
            PrinterErrorsViewModel.TitleType.PRINTERS -> Strings.printerErrorsTitlePrinters
            PrinterErrorsViewModel.TitleType.KDS -> Strings.printerErrorsTitleKds
        }
        binding.captionText.setText(titleResId)
        // This check runs on every state while the flag is set; the guard in
        // showBluetoothGoToSettingsDialog keeps it from stacking prompts, and either button clears
        // the flag in the view model.
        if (uiState.isBluetoothPermissionPromptVisible) {
            showBluetoothGoToSettingsDialog()
        }
    }

    private fun showBluetoothGoToSettingsDialog() {
        if (dialog != null) return
        val message = getString(Strings.bluetoothSettingsMessage)
        val actionText = getString(StringResIds.settingsButton)
        val dialog = createGotoSettingsDialog(
            requireContext(),
            getString(StringResIds.dialogTitle),
            message,
            actionText,
            positiveCallback = { viewModel.dismissBluetoothPermissionPrompt() },
            negativeCallback = { viewModel.dismissBluetoothPermissionPrompt() }
        )
        // Registering with backHandler lets onDestroyView close the prompt through dismissAll.
        dialog.disposeWith(backHandler)
        dialog.setOnDismissListener {
            this.dialog = null
        }
        dialog.show()
        this.dialog = dialog
    }

    companion object {
        fun newInstance(): PrinterErrorsDialogFragment = PrinterErrorsDialogFragment()
    }
}
