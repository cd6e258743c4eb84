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
import barcode.BarcodeResultListener
import barcode.ScanResult
import databinding.CustomerScanBinding
import com.google.zxing.ResultPoint
import com.valsalia.permission.PermissionRationale
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.CameraUtils
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.setCameraId
import com.valsalia.presentantion.core.setFlashOn
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import com.valsalia.presentantion.sale.customer.CustomerScanViewModel.ScanEvent
import com.valsalia.presentantion.sale.customer.CustomerScanViewModel.ScanState
import com.valsalia.presentantion.sale.model.CameraType
import resources.Drawables
import resources.Strings
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow

class CustomerScanFragment : BaseFragment<CustomerScanBinding>(), BarcodeResultListener {

    @Inject lateinit var factory: CustomerScanViewModel.ScanViewModelFactory

    @Inject lateinit var permissionManager: RxPermissionManager

    /**
     * Created lazily on first use, so injection in onCreate must happen before the state is
     * collected.
     */
    private val viewModel: CustomerScanViewModel by diViewModels {
        // getBoolean defaults to false, so this throws only when arguments are null, as when the
        // fragment is not built through create().
        SingleViewModelFactory { extras ->
            val isSearch = requireNotNull(arguments?.getBoolean(IS_SEARCH_ARG))
            factory.create(isSearch)
        }
    }

    private var cameraType: CameraType? = null
    private var cameraStarted = AtomicBoolean()
    private val dialogHolder = DialogTracker()

    companion object {

        private const val IS_SEARCH_ARG = "is_search_arg"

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
            scanner.setResultListener(this@CustomerScanFragment)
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
        viewModel.openManualEntry()
    }

    private fun onBackClick(v: View) {
        viewModel.navigateBack()
    }

    private suspend fun openCamera(state: ScanState) {
        // Runs on every state emission, so a repeated camera type returns early and flash changes
        // go through updateFlashButton instead; onDestroyView clears cameraType so a recreated
        // view opens the camera again.
        if (cameraType == state.cameraType) {
            Timber.d("Camera already opened, skipping...")
            return
        }

        // Stops any running preview before a different camera id is applied.
        binding.scanner.stop()

        // Set before start so updateFlashButton can forward flash changes to the scanner from now
        // on.
        cameraStarted.set(true)

        val cameraId = when (state.cameraType) {
            CameraType.MAIN -> CameraUtils.getDefaultCameraId(requireContext())
            CameraType.FRONT -> CameraUtils.getFrontCameraId(requireContext())
        }

        val flashSupported = CameraUtils.isFlashSupported(requireContext(), cameraId)
        binding.flashButton.isEnabled = flashSupported
        binding.flashButton.visibility = toVisibility(flashSupported)

        binding.scanner.setCameraId(cameraId)
        binding.scanner.start()

        // Flash is applied only after start(), so the newly opened camera picks up the current
        // state.
        binding.scanner.setFlashOn(state.isFlashOn)

        // Recorded last, so a call that returns early or throws before here leaves cameraType
        // unchanged and the next state retries.
        cameraType = state.cameraType
    }

    private fun showConfirmDialogFor(code: String, onOK: () -> Unit) {
        requireContext().showConfirmDialog(
            title = getString(Strings.customer_scan_dialog_title),
            message = getString(Strings.dialog_confirm_code_message).format(code),
            button = getString(Strings.dialog_confirm_code_ok_button),
            onConfirm = { onOK() },
            // Closing the dialog without the button confirms the code as well
            onCancel = { onOK() }
        ).disposeWith(dialogHolder)
    }

    /**
     * A permission request is made for every emitted state; openCamera filters out repeats of the
     * same camera type.
     */
    private fun startCamera(state: ScanState) {
        viewLifecycleOwner.lifecycleScope.launch {
            permissionManager.request(
                PermissionRequest(
                    setOf(Manifest.permission.CAMERA),
                    PermissionRationale(
                        title = getString(Strings.permission_denied_camera_title),
                        message = getString(Strings.permission_denied_camera_message)
                    )
                )
            )
                .toFlowable()
                .asFlow()
                .flowOn(Dispatchers.IO)
                .catch { Timber.e(it) }
                .collect { result ->
                    if (!result.isPending) {
                        // Pending results are ignored, so only a final grant or denial acts;
                        // errors are only logged and do not retry.
                        if (result.isGranted) {
                            openCamera(state)
                        } else {
                            viewModel.onCameraPermissionDenied()
                        }
                    }
                }
        }
    }

    private fun updateFlashButton(isFlashOn: Boolean) {
        // Before the first openCamera the scanner is not told about flash; only the icon changes.
        if (cameraStarted.get()) {
            binding.scanner.setFlashOn(isFlashOn)
        }
        val flashIcon = if (isFlashOn) Drawables.flashOn else Drawables.flashOff
        binding.flashButton.setImageResource(flashIcon)
    }

    override fun onBarcodeScanned(result: ScanResult) {
        viewModel.onCodeScanned(result.text)
    }
    override fun onResultPointsFound(resultPoints: List<ResultPoint>) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentManager)
            .component.inject(this)

        // Collection stops below STARTED and restarts from the current state on return.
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
                            is ScanEvent.ShowDialogEvent -> showConfirmDialogFor(event.code, event.onConfirm)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dialogs registered through disposeWith are dismissed here, so none outlives the view.
     */
    override fun onDestroyView() {
        dialogHolder.dismissAll()
        binding.scanner.stop()
        cameraType = null
        super.onDestroyView()
    }
}
