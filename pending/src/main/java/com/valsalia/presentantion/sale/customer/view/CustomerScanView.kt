/*
 * A custom LinearLayout hosts the customer scanning screen and serves as the ScanView that
 * CustomerScanPresenter drives. The presenter calls setCamera, setFlashState and showCodeDialog,
 * and the button clicks and scan results go back to it. setCamera records the chosen camera and
 * asks for camera permission. A grant starts the camera with that camera's index and the
 * remembered torch state. The fields camera, flashOn and cameraStarted are shared by those paths,
 * and detaching from the window clears dialogs, detaches the presenter and cancels pending
 * permission coroutines.
 */
package com.valsalia.presentantion.sale.customer.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.presentantion.sale.model.CameraType
import com.fullstory.FS
import com.valsalia.presentantion.core.CameraHelper
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.DialogShower
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.setCameraIndex
import com.valsalia.presentantion.core.setTorch
import com.valsalia.presentantion.core.visibilityOf
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import contract.ScanView
import databinding.CustomerScanBinding
import dj.b0_2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import java.util.concurrent.atomic.AtomicBoolean
import com.valsalia.permission.PermissionManager
import permission.PermissionRationale
import com.valsalia.permission.PermissionRequest
import presenter.CustomerScanPresenter
import resources.IconRes
import resources.StringRes
import y8.b_2
import y8.d_2

class CustomerScanView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isSearch: Boolean,
) : LinearLayout(context, attrs, defStyleAttr), ScanView, b_2 {

    @Inject
    lateinit var presenter: CustomerScanPresenter

    @Inject
    lateinit var permissionManager: PermissionManager

    /**
     * Permission requests launch here, and detaching cancels only the children, so the scope stays
     * usable if the view is attached again.
     */
    private val scope = CoroutineScope(b0_2.c())
    /**
     * Becomes true once startCamera runs, and from then on setFlashState also applies the torch
     * directly.
     */
    private var cameraStarted = AtomicBoolean()
    private var camera: CameraType = CameraType.MAIN
    /**
     * Remembered so that startCamera can reapply a torch state chosen before the camera was
     * running.
     */
    private var flashOn: Boolean = false
    /**
     * Holds the dialogs shown by showCodeDialog so that detaching can clear them.
     */
    private val disposables = DisposableBag()
    private val binding: CustomerScanBinding = CustomerScanBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Injection and wiring run only outside the layout editor, so in edit mode presenter stays
        // uninitialized, which is why attach and detach check isInEditMode too.
        if (!isInEditMode) {
            (context.applicationContext as CustomerComponentManager).component().inject(this)
            binding.scanView.run {
                b(this@CustomerScanView)
                setStatusText("")
            }
            binding.flashButton.setOnClickListener { presenter.toggleFlash() }
            binding.galleryButton.setOnClickListener { presenter.openGallery() }
            binding.closeButton.setOnClickListener { presenter.onCloseClicked() }
        }
    }

    override fun t(resultPoints: MutableList<com.google.zxing.ResultPoint>) = Unit

    /**
     * Each scan result's e() value is passed straight to the presenter.
     */
    override fun x(result: d_2) = presenter.onCodeScanned(result.e())

    private suspend fun startCamera() {
        binding.scanView.g()
        cameraStarted.set(true)
        // hasFlash is checked for this same index, so the flash button is shown and enabled only
        // when the selected camera reports a flash.
        val cameraId = when (camera) {
            CameraType.FRONT -> CameraHelper.getFrontCameraIndex(context)
            CameraType.MAIN -> CameraHelper.getMainCameraIndex(context)
        }
        val hasFlash = CameraHelper.hasFlash(context, cameraId)
        binding.flashButton.run {
            isEnabled = hasFlash
            visibility = visibilityOf(hasFlash)
        }
        // The index is set before h() and the torch, and the torch is then restored from flashOn.
        binding.scanView.setCameraIndex(cameraId)
        binding.scanView.h()
        binding.scanView.setTorch(flashOn)
    }

    private fun requestCameraPermission() {
        scope.launch {
            permissionManager.request(
                PermissionRequest(
                    permissions = setOf(Manifest.permission.CAMERA),
                    rationale = PermissionRationale(
                        title = context.getString(StringRes.cameraPermissionTitle),
                        message = context.getString(StringRes.cameraPermissionMessage),
                    ),
                ),
            )
                .toFlowable()
                .asFlow()
                .flowOn(b0_2.b())
                .catch { mk.a_2.a.d(it) }
                .collect {
                    // Pending states are ignored, a grant starts the camera, and any other state
                    // is reported as a denial. An upstream error goes to mk.a_2.a.d and ends the
                    // flow, so neither branch runs.
                    when {
                        it.isPending() -> Unit
                        it.isGranted() -> startCamera()
                        else -> presenter.onPermissionDenied()
                    }
                }
        }
    }

    /**
     * onOK runs both when the button is tapped and when the dialog is dismissed, and the dialog is
     * tracked in disposables.
     */
    override fun showCodeDialog(code: String, onOK: () -> Unit) {
        DialogShower.show(
            DialogFactory.create(
                context = context,
                title = context.getString(StringRes.codeDialogTitle),
                message = String.format(context.getString(StringRes.codeDialogMessage), code),
                buttonTitle = context.resources.getString(StringRes.ok),
                buttonAction = { onOK() },
                dismiss = onOK,
            ),
            disposables
        )
    }

    /**
     * The state and the icon update even before the camera starts, and the torch itself follows
     * later in startCamera.
     */
    override fun setFlashState(isFlashOn: Boolean) {
        flashOn = isFlashOn
        if (cameraStarted.get()) {
            binding.scanView.setTorch(isFlashOn)
        }
        FS.Resources_setImageResource(
            binding.flashButton,
            if (isFlashOn) {
                IconRes.flashOn
            } else {
                IconRes.flashOff
            }
        )
    }

    /**
     * Every call asks for permission again, and a grant restarts the camera with the new type.
     */
    override fun setCamera(camera: CameraType) {
        this.camera = camera
        requestCameraPermission()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            presenter.attach(this, isSearch)
        }
    }

    override fun onDetachedFromWindow() {
        // Dialogs are cleared, the presenter is detached and coroutines are cancelled before the
        // superclass call.
        if (!isInEditMode) {
            disposables.clear()
            binding.scanView.g()
            presenter.detach(this)
            scope.coroutineContext.cancelChildren()
        }
        super.onDetachedFromWindow()
    }
}
