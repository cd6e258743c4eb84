/*
 * Runs a barcode-scanning screen that sends each decoded code to the view model and mirrors the
 * view model's state onto the camera, torch and flash button. State is collected only while the
 * fragment is started. Each state first updates the torch and flash icon, then asks for camera
 * permission. If permission is granted, the scanner is reopened only when the requested camera
 * differs from the one already open. The cameraType field records which camera is open, and
 * onDestroyView clears it so a new view opens the camera again.
 */
package com.valsalia.presentantion.sale.payment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.camera.CameraSettings
import bindings.RedeemCodeScanBinding
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.GotoSettings
import com.valsalia.permission.PermissionRequest
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.CameraUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.model.CameraType
import di.ComponentLocator
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import resources.DrawableRes
import resources.StringRes
import timber.log.Timber
import kotlin.reflect.typeOf

class RedeemCodeScanFragment : BaseFragment<RedeemCodeScanBinding>(), FeatureToggle, BarcodeCallback {
    @Inject
    lateinit var permissionManager: PermissionManager

    /**
     * Camera currently open in the scanner; null means none, so the next state always reaches the
     * reopen path.
     */
    private var cameraType: CameraType? = null

    private val viewModel: RedeemCodeScanViewModel by diViewModels {
        val component = ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent
        component.viewModelFactory
    }

    /**
     * Starts false, so updateFlashIcon leaves the torch alone until openCamera has opened a camera
     * at least once.
     */
    private val flashAvailable = AtomicBoolean()

    private suspend fun applyState(state: RedeemCodeScanViewModel.State) {
        updateFlashIcon(state.isFlashOn)
        // The icon is updated first because startCamera may suspend on the permission prompt, and
        // collectLatest cancels it if a newer state arrives.
        startCamera(state)
    }

    private suspend fun openCamera(state: RedeemCodeScanViewModel.State) {
        // A flash toggle emits a state with the same cameraType, so it returns here and the torch
        // change comes from updateFlashIcon instead.
        if (cameraType == state.cameraType) return

        // Pausing first lets the new cameraSettings take effect when the scanner resumes below.
        binding.scanner.pause()
        flashAvailable.set(true)

        val camera = when (state.cameraType) {
            CameraType.FRONT -> CameraUtils.getFrontCameraId(requireContext())
            CameraType.MAIN -> CameraUtils.getDefaultCameraId(requireContext())
        }
        val isFlashSupported = CameraUtils.isFlashSupported(requireContext(), camera)
        // A camera without flash gets a hidden, disabled flash button, so the user cannot toggle
        // it.
        binding.flashButton.isEnabled = isFlashSupported
        binding.flashButton.visibility = isFlashSupported.toVisibility()
        binding.scanner.barcodeView.cameraSettings = CameraSettings().apply { requestedCameraId = camera }
        binding.scanner.resume()
        // The torch is set after resume so the newly opened camera matches the current
        // flash state.
        if (state.isFlashOn) binding.scanner.setTorchOn() else binding.scanner.setTorchOff()
        cameraType = state.cameraType
    }

    private suspend fun startCamera(state: RedeemCodeScanViewModel.State) {
        val permission = runCatching {
            permissionManager.askPermissions(
                PermissionRequest(
                    permissions = setOf(Manifest.permission.CAMERA),
                    gotoSettings = GotoSettings(
                        title = getString(StringRes.cameraPermissionTitle),
                        msg = getString(StringRes.cameraPermissionMessage)
                    )
                )
            )
        }
        // A failed request is only logged; neither branch below runs and the camera stays closed.
        permission.exceptionOrNull()?.let(Timber::e)
        permission.getOrNull()?.let { permissionResult ->
            if (permissionResult.isAllGranted) {
                openCamera(state)
            } else {
                // Denied permission leaves the screen through the same path as the enter-code
                // button.
                viewModel.onCloseClicked()
            }
        }
    }

    private fun updateFlashIcon(flashOn: Boolean) {
        if (flashAvailable.get()) {
            if (flashOn) binding.scanner.setTorchOn() else binding.scanner.setTorchOff()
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
            // Continuous mode keeps decoding after a hit, so barcodeResult can fire for many
            // frames in a row.
            scanner.decodeContinuous(this@RedeemCodeScanFragment)
            scanner.setStatusText("")
            backButton.setOnClickListener { viewModel.onBackPressed() }
            flashButton.setOnClickListener { viewModel.toggleFlash() }
            enterCodeButton.setOnClickListener { viewModel.onCloseClicked() }
        }
    }

    /**
     * Each check forwards to onBackPressed and reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun barcodeResult(result: BarcodeResult) {
        viewModel.onCodeScanned(result.text)
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        // Not used
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent
        // Injection must precede the state collection, because startCamera uses permissionManager.
        component.injectRedeemCodeScan(this)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops when the fragment stops and restarts from the current state
                // when it starts again.
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun onDestroyView() {
        binding.scanner.pause()
        // Clearing this makes the first state after a recreated view reopen the camera.
        cameraType = null
        super.onDestroyView()
    }
}
