/*
 * Hosts a barcode scanner whose variant id and scan type come in through fragment arguments and
 * are given to the view model once, on first creation. onCreate injects dependencies and starts
 * two lifecycle-bound collectors. Each UI state asks for camera permission and then sets up the
 * camera and flash. Each scanned barcode goes to the view model, whose success event is posted as
 * a fragment result. Button clicks only forward to the view model. onDestroyView releases the
 * scanner and cancels pending permission coroutines.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.TradeItemsScanBarcodeBinding
import com.fullstory.FS
import com.valsalia.permission.GotoSettings
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.CameraUtils
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.getLongOrNull
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsScanBarcodeViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import res.Drawables
import res.Strings
import scanner.BarcodeResultListener
import scanner.ScanResult
import timber.log.Timber

class TradeItemsScanBarcodeFragment : BaseFragment<TradeItemsScanBarcodeBinding>(),
    BarcodeResultListener {
    companion object {
        private const val VARIANT_ID_ARG = "variant_id_arg"
        private const val TYPE_ID_ARG = "type_id_arg"

        /**
         * A null variantId leaves its key out of the bundle, so readScanBarcode gets null back.
         * The type is stored as its ordinal, so reordering the enum entries changes what saved
         * arguments mean.
         */
        fun newInstance(
            variantId: Long?,
            type: TradeItemsScreen.ScanBarcode.Type,
        ): TradeItemsScanBarcodeFragment {
            return TradeItemsScanBarcodeFragment().apply {
                arguments = Bundle().apply {
                    variantId?.let { putLong(VARIANT_ID_ARG, it) }
                    putInt(TYPE_ID_ARG, type.ordinal)
                }
            }
        }
    }

    /**
     * Throws only when arguments is null. If the type key is missing, getInt returns 0 and the
     * first entry is used; an ordinal past the last entry throws when indexing entries.
     */
    private fun readScanBarcode(): TradeItemsScreen.ScanBarcode {
        val args = arguments
        val variantId = args?.getLongOrNull(VARIANT_ID_ARG)
        val type = args?.getInt(TYPE_ID_ARG) ?: throw IllegalArgumentException("product type can't be null!")
        return TradeItemsScreen.ScanBarcode(TradeItemsScreen.ScanBarcode.Type.entries[type], variantId)
    }

    /**
     * Recomputed only when the camera id changes, so it holds the value for the camera that is
     * currently active.
     */
    private var hasFlashlight = false

    private val viewModel: TradeItemsScanBarcodeViewModel by diViewModels()
    /**
     * Not tied to the view lifecycle. Its children are cancelled in onDestroyView, while the scope
     * itself stays usable for the next view.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val disposables = DialogTracker()

    @Inject
    lateinit var permissionManager: RxPermissionManager

    /**
     * Collects only while STARTED. The listener must read the same request key and bundle keys
     * that are written here.
     */
    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { action ->
                    when (action) {
                        is TradeItemsScanBarcodeViewModel.ScanBarcodeEvent.BarcodeDetectedSuccessfully -> {
                            setFragmentResult(
                                requestKey = "barcode_req_key",
                                result = bundleOf(
                                    "barcode_result" to action.barcode,
                                    "barcode_for_variant_id" to action.variantId
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each non-null state calls setCameraParams, which launches into scope. So
                // collectLatest cancelling its block does not stop a permission request that has
                // already started.
                viewModel.uiState.filterNotNull().collectLatest { state ->
                    setCameraParams(state.cameraSide, state.isFlashOn)
                }
            }
        }
    }

    /**
     * The scanner is paused, reconfigured and resumed only when the resolved id differs from the
     * requested one. A flash toggle therefore only updates the icon and torch. The torch needs
     * both support and the on flag: a front camera without flash and isFlashOn true shows the on
     * icon and hides the button, but leaves the torch off.
     */
    private suspend fun openCamera(cameraSide: TradeItemsScanBarcodeViewModel.ScanBarcodeUiState.CameraSide, isFlashOn: Boolean) {
        val cameraId = when (cameraSide) {
            TradeItemsScanBarcodeViewModel.ScanBarcodeUiState.CameraSide.MAIN -> CameraUtils.getDefaultCameraId(requireContext())
            TradeItemsScanBarcodeViewModel.ScanBarcodeUiState.CameraSide.FRONT -> CameraUtils.getFrontCameraId(requireContext())
        }
        if (cameraId != binding.scanner.cameraSettings.requestedCameraId) {
            binding.scanner.pause()
            hasFlashlight = CameraUtils.isFlashSupported(requireContext(), cameraId)
            ViewUtils.setCameraId(binding.scanner, cameraId)
            binding.scanner.resume()
        }
        binding.switchCameraButton.isEnabled = CameraUtils.isMultiCamera(requireContext())
        binding.flashButton.visibility = ViewUtils.toVisibility(hasFlashlight)
        FS.Resources_setImageResource(
            binding.flashButton,
            if (isFlashOn) Drawables.icFlashOn else Drawables.icFlashOff
        )
        ViewUtils.setTorchEnabled(binding.scanner, hasFlashlight && isFlashOn)
    }

    private fun setCameraParams(
        cameraSide: TradeItemsScanBarcodeViewModel.ScanBarcodeUiState.CameraSide,
        isFlashOn: Boolean
    ) {
        // The permission is asked again for every state. The Rx result becomes a flow. Errors are
        // logged and swallowed, which leaves the camera unopened without navigating away.
        scope.launch {
            // request permissions before continue
            permissionManager.askPermissions(
                PermissionRequest(
                    setOf(Manifest.permission.CAMERA),
                    GotoSettings(
                        requireContext().getString(Strings.cameraPermissionTitle),
                        requireContext().getString(Strings.cameraPermissionMessage)
                    )
                )
            ).toFlowable()
                .asFlow()
                .flowOn(Dispatchers.IO)
                .catch { e -> Timber.e(e) }
                .collect { result ->
                    if (result.isAllGranted) {
                        openCamera(cameraSide, isFlashOn)
                    } else {
                        // Any permission that is not granted closes the screen through the view
                        // model.
                        viewModel.goBack()
                    }
                }
        }
    }

    private fun setupViews() {
        binding.titleText.text = resources.getString(Strings.scanBarcodeTitle)

        // Scanned results arrive in onBarcodeResult.
        binding.scanner.setResultListener(this)
        binding.scanner.setStatusText("")

        binding.switchCameraButton.setOnClickListener {
            viewModel.switchCamera()
        }
        binding.flashButton.setOnClickListener {
            viewModel.toggleFlash()
        }
        binding.closeButton.setOnClickListener {
            viewModel.onCloseClick()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TradeItemsScanBarcodeBinding {
        // attachToParent is false because the fragment framework adds the root view itself.
        return TradeItemsScanBarcodeBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: TradeItemsScanBarcodeBinding) {
        super.onBindingReady(binding)

        setupViews()
    }

    override fun onBarcodeResult(result: ScanResult) {
        viewModel.onBarcodeScanned(result.barcode)
    }

    /**
     * Injection runs before the collectors start, because setCameraParams uses permissionManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        listenToUiState()
        listenToActions()
        // Skipped on restore, so a recreated fragment does not overwrite the scan params the view
        // model already has.
        if (savedInstanceState == null) {
            viewModel.setScanParams(readScanBarcode())
        }
    }

    override fun onDestroyView() {
        // Runs before super, while binding is still reachable.
        binding.scanner.release()
        disposables.dismissAll()
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }
}
