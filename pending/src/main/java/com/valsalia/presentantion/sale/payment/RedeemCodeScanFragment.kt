package com.valsalia.presentantion.sale.payment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import barcode.BarcodeResultListener
import barcode.ScanResult
import bindings.RedeemCodeScanBinding
import com.valsalia.domain.unwrap
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionRationale
import com.valsalia.permission.PermissionRequest
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.CameraUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setCameraId
import com.valsalia.presentantion.core.setTorch
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.model.CameraType
import di.ComponentLocator
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.payment.di.PaymentFeatureComponent
import resources.DrawableRes
import resources.StringRes
import timber.log.Timber
import kotlin.reflect.typeOf

class RedeemCodeScanFragment : BaseFragment<RedeemCodeScanBinding>(), FeatureToggle, BarcodeResultListener {
    @Inject
    lateinit var permissionManager: PermissionManager

    private var cameraType: CameraType? = null

    private val viewModel: RedeemCodeScanViewModel by diViewModels {
        val component = ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentFeatureComponent
        component.viewModelFactory
    }

    private val flashAvailable = AtomicBoolean()

    private suspend fun applyState(state: RedeemCodeScanViewModel.State) {
        // The icon is updated before startCamera because startCamera can suspend on the permission
        // request, and the button should reflect the state immediately.
        updateFlashIcon(state.flashOn)
        startCamera(state)
    }

    private suspend fun openCamera(state: RedeemCodeScanViewModel.State) {
        // The camera is reopened only when the requested camera type changes. Flash-only state
        // updates skip the restart, and onDestroyView resets cameraType so a recreated view opens
        // the camera again.
        if (cameraType == state.cameraType) return

        binding.scanner.stopScanning()
        // After the first open, updateFlashIcon passes later flash toggles straight to the torch
        // instead of waiting for a camera switch.
        flashAvailable.set(true)

        val camera = when (state.cameraType) {
            CameraType.FRONT -> CameraUtils.getFrontCameraId(requireContext())
            CameraType.MAIN -> CameraUtils.getDefaultCameraId(requireContext())
        }
        val isFlashSupported = CameraUtils.isFlashSupported(requireContext(), camera)
        binding.flashButton.isEnabled = isFlashSupported
        binding.flashButton.visibility = isFlashSupported.toVisibility()
        binding.scanner.setCameraId(camera)
        binding.scanner.startScanning()
        // The torch is set after startScanning so the newly opened camera matches the current
        // flashOn state.
        binding.scanner.setTorch(state.flashOn)
        cameraType = state.cameraType
    }

    private suspend fun startCamera(state: RedeemCodeScanViewModel.State) {
        val permission = runCatching {
            permissionManager.checkPermissions(
                PermissionRequest(
                    permissions = setOf(Manifest.permission.CAMERA),
                    rationale = PermissionRationale(
                        title = getString(StringRes.cameraPermissionTitle),
                        message = getString(StringRes.cameraPermissionMessage)
                    )
                )
            )
        }.unwrap()
        // A failed permission check is only logged. The camera and view model are left unchanged.
        permission.exceptionOrNull()?.let(Timber::e)
        permission.getOrNull()?.let { permissionResult ->
            if (permissionResult.isGranted) return

            if (!permissionResult.canAskAgain) {
                viewModel.onCameraPermissionDenied()
            } else {
                openCamera(state)
            }
        }
    }

    private fun updateFlashIcon(flashOn: Boolean) {
        if (flashAvailable.get()) {
            binding.scanner.setTorch(flashOn)
        }
        binding.flashButton.setImageResource(
            if (flashOn) {
                DrawableRes.flashOn
            } else {
                DrawableRes.flashOff
            }
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RedeemCodeScanBinding {
        return RedeemCodeScanBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: RedeemCodeScanBinding) {
        super.onBindingReady(binding)
        with(binding) {
            scanner.setResultListener(this@RedeemCodeScanFragment)
            scanner.setStatusText("")
            backButton.setOnClickListener { viewModel.onBack() }
            flashButton.setOnClickListener { viewModel.onFlashToggle() }
            enterCodeButton.setOnClickListener { viewModel.onEnterCode() }
        }
    }

    override fun isEnabled(): Boolean {
        // Every call goes to viewModel.onBack() and always reports true.
        viewModel.onBack()
        return true
    }

    override fun onBarcodeResult(result: ScanResult) {
        viewModel.onCodeScanned(result.text)
    }

    override fun onResultPoints(resultPoints: List<Any?>) {
        // Not used
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the state collection below, because applyState uses
        // permissionManager.
        val component = ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentFeatureComponent
        component.inject(this)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels an unfinished applyState, such as one waiting on the
                // permission prompt, when a newer state arrives. repeatOnLifecycle stops
                // collection below STARTED and restarts it on return.
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun onDestroyView() {
        binding.scanner.stopScanning()
        cameraType = null
        super.onDestroyView()
    }
}
