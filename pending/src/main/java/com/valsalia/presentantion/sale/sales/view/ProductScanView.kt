/*
 * Shows a camera barcode scanner for the sales screen and passes each accepted code to an injected
 * presenter, which calls back through the PaymentView methods. Raw decoder results go into a
 * subject, where an Rx chain on the computation scheduler drops quick repeats of the same code and
 * any scan while an error dialog is open, then hands the code to the presenter on the main thread.
 * Scanning starts only after camera permission is granted in a main-thread coroutine. Attaching to
 * the window builds the Rx subscription before binding the presenter; detaching pauses the camera
 * and releases subscriptions, dialogs and coroutines.
 */
package com.valsalia.presentantion.sale.sales.view

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import analytics.EventParam
import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import camera.CameraFacing
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BeepManager
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.CameraInfo
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.getDrawableCompat
import com.valsalia.presentantion.core.setCameraId
import com.valsalia.presentantion.core.setTorch
import com.valsalia.presentantion.core.showMessageDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.payment.PaymentView
import databinding.ViewProductScanBinding
import formatting.setAmount
import interactor.BarcodeLookup.ScanError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import com.valsalia.permission.PermissionManager
import permission.PermissionRationale
import com.valsalia.permission.PermissionRequest
import presenter.ProductScanPresenter
import res.R
import rxutils.zipWithPrevious
import timber.log.Timber

/**
 * Camera scan screen that turns continuous decoder output into deduplicated presenter calls and
 * shows presenter-driven flash, camera, customer, amount and error state.
 */
class ProductScanView
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle), PaymentView, BarcodeCallback {

    @Inject lateinit var presenter: ProductScanPresenter

    @Inject lateinit var permissionManager: PermissionManager

    // Kept so that startScanning can turn the torch back on after a camera restart.
    private var flashOn: Boolean = false

    private val scope = CoroutineScope(Dispatchers.Main)
    // Set true once a camera has been resumed; onFlashStateChanged only drives the torch while it
    // is true.
    private val scanning = AtomicBoolean()
    private var cameraFacing = CameraFacing.MAIN
    // Cleared, not disposed, on detach, so the same container can hold the new subscription after
    // a reattach.
    private var disposables: CompositeDisposable = CompositeDisposable()

    private var resultSubject: PublishSubject<String> = PublishSubject.create()
    private val dialogHelper = BeepManager(context as Activity)
    private val dialogManager = DialogDisposer()
    // True while a blocking scan error dialog is open; the barcode chain drops every scan until
    // the dialog's dismiss listener resets it.
    private val dialogShowing: AtomicBoolean = AtomicBoolean()
    // Inflated with this view as parent, so the layout's views become children of this
    // LinearLayout.
    private val binding = ViewProductScanBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // Skips injection and scanner setup in the layout editor, where the application component
        // is not available.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)

            // Registers this view as the callback that receives every decoded frame, so the same
            // code can arrive many times a second.
            binding.scanView.decodeContinuous(this)
            binding.scanView.setStatusText("")

            binding.closeButton.setOnClickListener { presenter.onCloseClick() }
            binding.flashButton.setOnClickListener { presenter.onFlashClick() }
            binding.switchCameraButton.setOnClickListener { presenter.onSwitchCameraClick() }
            binding.ticketButton?.setOnClickListener { presenter.onTicketClick() }
            binding.customerButton?.setOnClickListener { presenter.onCustomerClick() }

            binding.frameImage?.setImageDrawable(context.getDrawableCompat(R.drawable.scanner_frame))
        }
    }

    private fun subscribeToBarcodes() {
        // Each raw result is timed against the one before it, paired with the previous timed
        // result and filtered. Example: "A" at 0 ms passes (no previous), "A" 300 ms later is
        // dropped, "B" 200 ms after that passes because the value differs.
        resultSubject
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .timeInterval()
            .zipWithPrevious { previous, current -> previous to current }
            .filter(::shouldEmit)
            .filter(::isDialogShow)
            .map(::mapToBarcode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::scanEvent)
            .addTo(disposables)
    }

    // The same barcode is accepted again only after 1200 ms since its previous scan
    private fun shouldEmit(barcodePair: Pair<Timed<String>?, Timed<String>>): Boolean {
        // Null only for the first result after this chain was subscribed.
        val previousBarcode = barcodePair.first
        val currentBarcode = barcodePair.second
        return previousBarcode == null
            || previousBarcode.value() != currentBarcode.value()
            || currentBarcode.time() >= 1200L
    }

    private fun mapToBarcode(barcodePair: Pair<Timed<String>?, Timed<String>>): String? {
        return barcodePair.second.value()
    }

    private fun isDialogShow(barcode: Pair<Timed<String>?, Timed<String>>): Boolean {
        return !dialogShowing.get()
    }

    private fun scanEvent(barcode: String?) {
        // The non-null assertion holds because the mapped value comes from decoder text that was
        // pushed into the subject.
        presenter.onBarcodeScanned(barcode!!)
        EventLogger.logEvent(EventName.SCAN_BARCODE_WITH_CAMERA, mapOf(EventParam.SCREEN to "sales_screen"))
        AnalyticsTracker.track(
            AnalyticsEvent.OTHER_POS_ACTIVITY,
            mapOf(AnalyticsParam.EVENT_TYPE to "Scan barcode with camera (Sales screen)"),
        )
    }

    private suspend fun startScanning() {
        // Pausing first lets a camera switch release the current camera before another id is set.
        binding.scanView.pause()
        scanning.set(true)

        val cameraId =
            when (cameraFacing) {
                CameraFacing.FRONT -> CameraInfo.frontCameraId()
                CameraFacing.MAIN -> CameraInfo.mainCameraId()
            }
        // Flash support is checked per camera, so switching to a camera without flash hides and
        // disables the button.
        val flashAvailable = CameraInfo.isFlashAvailable(cameraId)

        binding.flashButton.isEnabled = flashAvailable
        binding.flashButton.visibility = flashAvailable.toVisibility()

        binding.scanView.setCameraId(cameraId)
        binding.scanView.resume()
        // Applied after resume so the saved flash state is restored on the newly opened camera.
        binding.scanView.setTorch(flashOn)
    }

    private fun requestCameraPermission() {
        // Runs on the main scope so that startScanning, which touches views, runs on the main
        // thread; flowOn moves only the upstream permission request to IO.
        scope.launch {
            permissionManager
                .request(
                    PermissionRequest(
                        setOf(Manifest.permission.CAMERA),
                        PermissionRationale(
                            context.getString(R.string.camera_permission_title),
                            context.getString(R.string.camera_permission_message),
                        ),
                    )
                )
                .toFlowable()
                .asFlow()
                .flowOn(Dispatchers.IO)
                .catch { e -> Timber.d(e) }
                .collect {
                    when {
                        // Pending results are ignored and the flow waits for a final granted or
                        // denied result.
                        it.isPending() -> Unit
                        it.isGranted() -> startScanning()
                        else -> presenter.onCameraPermissionDenied()
                    }
                }
        }
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        /* NOP */
    }

    // The only path that starts scanning in this class: the facing is stored first so the
    // permission callback opens the right camera.
    override fun onCameraChanged(camera: CameraFacing) {
        cameraFacing = camera
        requestCameraPermission()
    }

    override fun onFlashStateChanged(isFlashOn: Boolean) {
        flashOn = isFlashOn
        // Before scanning starts only the flag is stored, and startScanning applies it later.
        if (scanning.get()) {
            binding.scanView.setTorch(isFlashOn)
        }

        val flashStatusDrawableRes = if (isFlashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off

        binding.flashButton.setImageResource(flashStatusDrawableRes)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subject has no buffer, so results decoded before this subscription exists are lost;
        // a reattach also starts with a null previous result.
        subscribeToBarcodes()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Teardown pauses the camera, unbinds the presenter, drops Rx subscriptions, dismisses
        // tracked dialogs and cancels running coroutines.
        binding.scanView.pause()
        presenter.detachView(this)
        disposables.clear()
        dialogManager.dismissAll()
        // cancelChildren leaves the scope active, so permission requests can be launched again
        // after a reattach.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    override fun barcodeResult(result: BarcodeResult) {
        // Called by the scanner for each decoded frame; all filtering happens downstream in the
        // subject chain.
        resultSubject.onNext(result.text)
    }

    override fun onUserAddedChanged(isUserAdded: Boolean) {
        if (isUserAdded) {
            // The customer button may be absent from the inflated layout, so the call is
            // null-safe.
            binding.customerButton?.setImageResource(R.drawable.ic_customer_added)
        } else {
            binding.customerButton?.setImageResource(R.drawable.ic_add_customer)
        }
    }

    override fun showScanError(error: ScanError, code: String) {
        val notFound = context.getString(R.string.product_not_found)
        val productNotFound = String.format(context.getString(R.string.product_not_found_message), code)

        when (error) {
            ScanError.PRODUCT_NOT_FOUND -> {
                // The flag is set before the dialog is shown so that scans arriving meanwhile are
                // already blocked.
                dialogShowing.set(true)
                context
                    .showMessageDialog(notFound, productNotFound) {}
                    .apply {
                        // Tracked by dialogManager so that detaching dismisses it, which also
                        // clears dialogShowing through the listener.
                        disposeWith(dialogManager)
                        setOnDismissListener { dialogShowing.set(false) }
                    }
            }
            ScanError.PRODUCT_WITH_TARGET_SKU_NOT_FOUND -> {
                dialogShowing.set(true)
                context
                    .showMessageDialog(
                        context.getString(R.string.product_not_found),
                        String.format(context.getString(R.string.product_with_sku_not_found_message), code),
                    ) {}
                    .apply {
                        disposeWith(dialogManager)
                        setOnDismissListener { dialogShowing.set(false) }
                    }
            }
            ScanError.PRODUCT_WITH_TARGET_SKU_SOLD_PER_PIECE -> {
                dialogShowing.set(true)
                context
                    .showMessageDialog(
                        context.getString(R.string.product_sold_per_piece_title),
                        String.format(context.getString(R.string.product_sold_per_piece_message), code),
                    ) {}
                    .apply {
                        disposeWith(dialogManager)
                        setOnDismissListener { dialogShowing.set(false) }
                    }
            }
            ScanError.MULTIPLE_PRODUCT_FOUND -> {
                val multipleProductFound =
                    String.format(context.getString(R.string.multiple_products_found_message), code)
                // This case uses a 3500 ms snackbar instead of a dialog, so dialogShowing stays
                // false and scanning continues.
                val snackbar = Snackbar.make(this, multipleProductFound, 3500)
                val snackbarView = snackbar.view
                val textView =
                    snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                textView.setTextColor(Color.WHITE)
                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                textView.gravity = Gravity.CENTER_HORIZONTAL
                // Lets the snackbar shrink to its text so that the centred message sits in a
                // narrow bar.
                textView.rootView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                snackbar.show()
            }
        }
    }

    override fun onScannerReset() {
        // Plays the BeepManager sound and vibration when the presenter reports a scanner reset.
        dialogHelper.playBeepSoundAndVibrate()
    }

    override fun setAmountText(amount: Long) {
        // Passes three background drawables with the amount; the amount text view may be absent,
        // in which case nothing happens.
        binding.amountText?.setAmount(
            amount,
            R.drawable.amount_background_small,
            R.drawable.amount_background_medium,
            R.drawable.amount_background_large,
        )
    }
}
