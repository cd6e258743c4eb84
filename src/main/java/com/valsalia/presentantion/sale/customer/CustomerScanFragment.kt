/*
 * Scans barcodes continuously through a camera view and passes each decoded text to a view model.
 * While the fragment is started, it collects the view model's state and its events. Each state
 * updates the flash icon and torch, then asks for camera permission before opening the camera the
 * state selects. Each event can show a confirmation dialog for a code that matched no customer.
 * Reopening is skipped while the selected camera type is unchanged, and onDestroyView clears that
 * marker so the next view opens a camera again.
 */
package com.valsalia.presentantion.sale.customer

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.camera.CameraSettings
import com.valsalia.R
import databinding.CustomerScanBinding
import com.google.zxing.ResultPoint
import com.valsalia.permission.GotoSettings
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.CameraUtils
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.customer.CustomerScanViewModel.Effect
import com.valsalia.presentantion.sale.customer.CustomerScanViewModel.State
import di.CustomerComponentProvider
import com.valsalia.presentantion.sale.model.CameraType
import resources.IconRes
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow

/**
 * Implements BarcodeCallback so the scanner reports decoded results back to barcodeResult.
 */
class CustomerScanFragment : BaseFragment<CustomerScanBinding>(), BarcodeCallback {

    @Inject lateinit var viewModelFactory: CustomerScanViewModel.Factory

    @Inject lateinit var permissionManager: RxPermissionManager

    /**
     * The view model is created lazily by the injected factory, using the flag stored by create();
     * requireNotNull fails only when the fragment has no arguments bundle at all.
     */
    private val viewModel: CustomerScanViewModel by diViewModels {
        SingleViewModelFactory { extras ->
            val isSearch = requireNotNull(arguments?.getBoolean(IS_SEARCH_ARG))
            viewModelFactory.create(isSearch)
        }
    }

    /**
     * Camera type currently open; null means none, so the first state always opens a camera.
     */
    private var cameraType: CameraType? = null
    /**
     * Becomes true once a camera has been opened, after which flash changes drive the torch
     * directly.
     */
    private var cameraStarted = AtomicBoolean()
    private val dialogHolder = DialogTracker()

    companion object {

        private const val IS_SEARCH_ARG = "is_search_arg"

        // Stores the flag in the arguments bundle, where the view model factory reads it.
        fun create(isSearch: Boolean) = CustomerScanFragment().apply {
            arguments = bundleOf(IS_SEARCH_ARG to isSearch)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = CustomerScanBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: CustomerScanBinding) {
        super.onBindingReady(binding)
        with(binding) {
            // Continuous decoding keeps reporting every barcode read instead of stopping after the
            // first.
            scanner.decodeContinuous(this@CustomerScanFragment)
            scanner.setStatusText("")
            flashButton.setOnClickListener { onFlashClick(it) }
            manualButton.setOnClickListener { onManualClick(it) }
            backButton.setOnClickListener { onBackClick(it) }
        }
    }

    private fun onFlashClick(v: View) {
        viewModel.toggleFlash()
    }

    private fun onManualClick(v: View) {
        viewModel.onClose()
    }

    private fun onBackClick(v: View) {
        viewModel.navigateBack()
    }

    /**
     * For example, a state with MAIN after MAIN returns here, while FRONT after MAIN pauses the
     * scanner, swaps the camera id, resumes it and records FRONT.
     */
    private suspend fun openCamera(state: State) {
        if (cameraType == state.cameraType) {
            Timber.d("Camera already opened, skipping...")
            return
        }

        // The scanner is paused so that the new camera settings take effect on the following
        // resume.
        binding.scanner.pause()

        cameraStarted.set(true)

        val cameraId = when (state.cameraType) {
            CameraType.MAIN -> CameraUtils.getDefaultCameraId(requireContext())
            CameraType.FRONT -> CameraUtils.getFrontCameraId(requireContext())
        }

        // Cameras without flash hide and disable the flash button.
        val flashSupported = CameraUtils.isFlashSupported(requireContext(), cameraId)
        binding.flashButton.isEnabled = flashSupported
        binding.flashButton.visibility = flashSupported.toVisibility()

        binding.scanner.barcodeView.cameraSettings = CameraSettings().apply { requestedCameraId = cameraId }
        binding.scanner.resume()

        // The torch is set again after resume so the new camera matches the state's flash flag.
        if (state.isFlashOn) binding.scanner.setTorchOn() else binding.scanner.setTorchOff()

        cameraType = state.cameraType
    }

    private fun showConfirmDialogFor(code: String, onOK: () -> Unit) {
        requireContext().showConfirmDialog(
            title = getString(R.string.customer_scan_dialog_title),
            messageText = getString(R.string.dialog_confirm_code_message).format(code),
            positiveButtonText = getString(R.string.dialog_confirm_code_ok_button),
            // The button or closing the dialog otherwise both confirm the code, once, on dismiss
            onDismiss = { onOK() },
            cancelable = true
        ).disposeWith(dialogHolder)
    }

    /**
     * Runs for every state emission, so permission is requested each time, and openCamera returns
     * early when the camera type has not changed.
     */
    private fun startCamera(state: State) {
        viewLifecycleOwner.lifecycleScope.launch {
            permissionManager.askPermissions(
                PermissionRequest(
                    setOf(Manifest.permission.CAMERA),
                    GotoSettings(
                        title = getString(R.string.permission_denied_camera_title),
                        msg = getString(R.string.permission_denied_camera_message)
                    )
                )
            )
                .toFlowable()
                .asFlow()
                .flowOn(Dispatchers.IO)
                .catch { Timber.e(it) }
                .collect { result ->
                    // Errors are only logged and do not retry; without the camera the scanner closes.
                    if (result.isAllGranted) {
                        openCamera(state)
                    } else {
                        viewModel.onClose()
                    }
                }
        }
    }

    /**
     * The torch is touched only after a camera has started, but the icon always follows the state.
     */
    private fun updateFlashButton(isFlashOn: Boolean) {
        if (cameraStarted.get()) {
            if (isFlashOn) binding.scanner.setTorchOn() else binding.scanner.setTorchOff()
        }
        val flashIcon = if (isFlashOn) IconRes.flashOn else IconRes.flashOff
        binding.flashButton.setImageResource(flashIcon)
    }

    /**
     * Every decoded text is forwarded as it arrives, and nothing here filters repeats.
     */
    override fun barcodeResult(result: BarcodeResult) {
        viewModel.submitBarcode(result.text)
    }
    /**
     * Candidate points are ignored, so nothing is drawn while decoding.
     */
    override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider)
            .customerComponent().injectCustomerScan(this)

        // repeatOnLifecycle cancels both collectors when the fragment drops below STARTED and
        // restarts them on the next start, so the current state is applied again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        updateFlashButton(state.isFlashOn)
                        startCamera(state)
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is Effect.ShowCustomerWithBarcodeNotFound -> showConfirmDialogFor(event.code, event.onAcknowledge)
                        }
                    }
                }
            }
        }
    }

    /**
     * Open dialogs are dismissed and the scanner is paused before the view goes. cameraType is
     * cleared so a recreated view reopens the camera.
     */
    override fun onDestroyView() {
        dialogHolder.dismissAll()
        binding.scanner.pause()
        cameraType = null
        super.onDestroyView()
    }
}
