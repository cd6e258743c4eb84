/*
 * Runs a continuous camera barcode scanner, filters its raw reads and passes accepted barcodes to
 * ProductScanViewModel, then renders the view model's state and one-off events back onto the
 * screen. Decoded text goes from barcodeResult into scanSubject, through the observeScans chain
 * (pairing, repeat filtering, dialog gating) and reaches onBarcodeScanned on the main thread.
 * State is collected while the fragment is resumed, and each emission re-requests camera
 * permission and reopens the camera. isDialogShown is shared between the error dialogs and the
 * scan chain, and observeScans has to be rebuilt for each new view, which onBindingReady does.
 */
package com.valsalia.presentantion.sale.sales.productscan

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.camera.CameraSettings
import bindings.ProductScanBinding
import com.valsalia.R
import com.valsalia.showSnackbar
import android.app.Dialog
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCase
import com.valsalia.permission.GotoSettings
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.CameraUtils
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.sale.model.CameraType
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow
import resources2.DrawableRes
import app.rx.scheduling.MainThreadScheduler
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements BarcodeCallback so the scanner view delivers decoded results to barcodeResult and
 * candidate points to possibleResultPoints.
 */
class ProductScanFragment : BaseFragment<ProductScanBinding>(), FeatureToggle,
		BarcodeCallback {

	companion object

	@Inject
	lateinit var rxPermissionManager: RxPermissionManager

	private val viewModel: ProductScanViewModel by diViewModels()

	/**
	 * Bridges the scanner callback into Rx; being a PublishSubject, any text pushed while no chain
	 * is subscribed is dropped.
	 */
	private val scanSubject = PublishSubject.create<String>()

	private val disposables = CompositeDisposable()

	private var loadingDialog: Dialog? = null
	/**
	 * True while an error dialog is open; it is read by notInFlight on the scheduler thread and
	 * written on the main thread, hence atomic.
	 */
	private val isDialogShown = AtomicBoolean()
	private val dialogHelper = DialogTracker()
	/**
	 * Set by openCamera and read by updateFlashState, so torch calls are skipped until a camera
	 * has been opened.
	 */
	private val isCameraOpened = AtomicBoolean()

	/**
	 * Replaced on every observeScans call and shut down in onDestroyView.
	 */
	private var scheduler: SharedScheduler =
		SharedScheduler(Schedulers.io())

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): ProductScanBinding {
		// Inflates with the fragment context's inflater rather than the one passed in.
		return ProductScanBinding.inflate(LayoutInflater.from(requireContext()), container, false)
	}

	override fun onBindingReady(binding: ProductScanBinding) {
		super.onBindingReady(binding)

		// Continuous decoding reports the same barcode on many consecutive frames, which is why
		// observeScans filters repeats.
		binding.scanner.decodeContinuous(this)
		binding.scanner.setStatusText("")

		binding.closeButton.setOnClickListener { viewModel.onCancelClick() }
		binding.flashButton.setOnClickListener { viewModel.toggleFlash() }
		binding.switchCameraButton.setOnClickListener { viewModel.toggleCamera() }
		binding.manualEntryButton.setOnClickListener { viewModel.openManualSearch() }
		binding.cameraIcon.setOnClickListener { viewModel.onCustomerClick() }
		binding.scanIcon.setImageDrawable(ViewUtils.getDrawable(requireActivity(), DrawableRes.scanIcon))

		// Called for each new binding, so the scan chain is rebuilt for every view instance.
		observeScans()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		(requireActivity().applicationContext as ViewInjectorProvider)
			.appComponent
			.inject(this)

		// Tied to the fragment lifecycle; repeatOnLifecycle cancels both collectors on pause and
		// restarts them on resume, so the current state is applied again and the camera reopens.
		lifecycleScope.launch {

			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				launch {
					viewModel
						.getState()
						.collectLatest(::applyState)
				}

				launch {
					viewModel
						.events
						.collectLatest(::applyAction)
				}
			}
		}
	}

	private fun observeScans() {
		// The previous scheduler is shut down before a new one backs the rebuilt chain.
		scheduler.shutdown()
		scheduler = SharedScheduler(Schedulers.io())

		// Each scan carries the time elapsed since the previous one
		val scans: Observable<Timed<String>> = scanSubject
			.timeInterval(scheduler)
			.observeOn(scheduler)
			.share()

		// The seeded scan shifts each scan into a (previous, current) pair: reads A then B give
		// (null,null), (null,A), (A,B); skip(1) drops the seed, so current is non-null from then
		// on.
		scans
			.scan(Pair<Timed<String>?, Timed<String>?>(null, null)) { pair, scan -> pair.second to scan }
			.skip(1)
			.map { (previous, current) -> previous to current!! }
			.filter(::isNewScan)
			.filter(::notInFlight)
			.map(::extractBarcode)
			.observeOn(MainThreadScheduler.mainThread())
			.subscribe(::onBarcodeScanned)
			.addTo(disposables)
	}

	// A repeated barcode counts again only after 1200 ms
	private fun isNewScan(pair: Pair<Timed<String>?, Timed<String>>): Boolean {
		val previous = pair.first
		val current = pair.second
		// time() is the gap in milliseconds since the previous raw read of any code, including
		// rejected ones: "123" again after 800 ms is dropped, after 1300 ms it passes, and a
		// different code always passes. A code held in view that keeps arriving within 1200 ms
		// keeps being dropped.
		return previous == null || previous.value() != current.value() || current.time() >= 1200
	}

	private fun notInFlight(ignored: Pair<Timed<String>?, Timed<String>>): Boolean {
		// Ignores the pair and drops every read while an error dialog is open.
		return !isDialogShown.get()
	}

	private fun extractBarcode(pair: Pair<Timed<String>?, Timed<String>>): String {
		return pair.second.value()
	}

	/**
	 * Runs on the main thread; the view model is notified before both analytics events are sent.
	 */
	private fun onBarcodeScanned(barcode: String) {
		viewModel.onBarcodeDetect(barcode)
		AnalyticsTracker.track(
			AnalyticsEvent.SCAN_BARCODE_WITH_CAMERA,
			mapOf(AnalyticsEventParam.SCREEN to "sales_screen")
		)
		MixpanelTracker.track(
			MixpanelEvent.OTHER_POS_ACTIVITY,
			mapOf(MixpanelEventParam.EVENT_TYPE to "Scan barcode with camera (Sales screen)")
		)
	}

	/* ----------------------------- State ----------------------------- */

	private fun applyState(state: ProductScanViewModel.ProductScanState) {
		// Every state emission redraws all of these, and startCamera requests permission and
		// reopens the camera each time.
		updateCameraIcon(state.customerId != null)
		updateFlashState(state.isFlashOn)
		startCamera(state.camera, state.isFlashOn)
		updateAmount(state.itemAmount)
	}

	private fun applyAction(action: ProductScanViewModel.ProductScanEvent) {
		when (action) {

			is ProductScanViewModel.ProductScanEvent.ShowError ->
				showScanError(action.error, action.code)

			// A new BeepManager is built for each beep event.
			ProductScanViewModel.ProductScanEvent.PlayBeep ->
				BeepManager(requireActivity()).playBeepSoundAndVibrate()
		}
	}

	/* ----------------------------- Dialogs ----------------------------- */

	private fun dismissLoading() {
		loadingDialog?.dismiss()
	}

	private fun showScanError(
		error: AddReceiptItemByBarcodeCase.Error,
		code: String
	) {

		val context = requireContext()
		val title = context.getString(R.string.product_not_found_title)
		// Only the PRODUCT_NOT_FOUND branch uses title and detail; the other dialogs build their
		// own text.
		val detail = context.getString(R.string.product_not_found_details).format(code)

		when (error) {

			AddReceiptItemByBarcodeCase.Error.PRODUCT_NOT_FOUND -> {
				// Set before the dialog is shown and cleared in its dismiss listener, so scans are
				// blocked until the user closes it.
				isDialogShown.set(true)

				context.showConfirmDialog(
					title,
					detail,
					context.resources.getString(R.string.okay)
				).also { it.disposeWith(dialogHelper) }
					.setOnDismissListener {
						isDialogShown.set(false)
					}
			}

			AddReceiptItemByBarcodeCase.Error.PRODUCT_WITH_TARGET_SKU_NOT_FOUND -> {
				isDialogShown.set(true)

				context.showConfirmDialog(
					context.getString(R.string.product_not_found_title),
					String.format(
						context.getString(R.string.product_with_specific_sku_not_found),
						code
					),
					context.resources.getString(R.string.okay)
				).also { it.disposeWith(dialogHelper) }
					.setOnDismissListener {
						isDialogShown.set(false)
					}
			}

			AddReceiptItemByBarcodeCase.Error.PRODUCT_WITH_TARGET_SKU_SOLD_PER_PIECE -> {
				isDialogShown.set(true)

				context.showConfirmDialog(
					context.getString(R.string.product_not_allowed),
					String.format(
						context.getString(R.string.product_with_target_sku_not_allowed),
						code
					),
					context.resources.getString(R.string.okay)
				).also { it.disposeWith(dialogHelper) }
					.setOnDismissListener {
						isDialogShown.set(false)
					}
			}

			AddReceiptItemByBarcodeCase.Error.MULTIPLE_PRODUCT_FOUND -> {
				// A snackbar does not set isDialogShown, so scanning goes on while it is visible.
				binding.root.showSnackbar(
					context.getString(R.string.multiple_products).format(code)
				)
			}
		}
	}

	/* ----------------------------- UI ----------------------------- */

	private fun updateAmount(amount: Long) {
		// The badge shows the count; its background widens with the number of digits.
		binding.amountText.let {
			it.text = amount.toString()
			it.setBackgroundResource(
				when {
					// Example: 7 selects amountPrefix, 42 selects amountSuffix, 150 falls through
					// to amountIcon.
					amount < 10 -> DrawableRes.amountPrefix
					amount < 100 -> DrawableRes.amountSuffix
					else -> DrawableRes.amountIcon
				}
			)
		}
	}

	/* ----------------------------- Camera ----------------------------- */

	private fun startCamera(cameraType: CameraType, isFlashOn: Boolean) {
		// Uses the view lifecycle scope so the permission request is cancelled when the view is
		// destroyed.
		viewLifecycleOwner.lifecycleScope.launch {

			rxPermissionManager
				.askPermissions(
					PermissionRequest(
						setOf(Manifest.permission.CAMERA),
						GotoSettings(
							getString(R.string.camera_permission_title),
							getString(R.string.camera_permission_message)
						)
					)
				)
				.toFlowable()
				.asFlow()
				.flowOn(Dispatchers.IO)
				.catch { Timber.e(it) }
				.collect { result ->
					// Without the camera the scanner closes.
					if (result.isAllGranted) {
						openCamera(cameraType, isFlashOn)
					} else {
						// A denied permission closes the scanner through the same path as the
						// close button.
						viewModel.onCancelClick()
					}
				}
		}
	}

	private suspend fun openCamera(
		cameraType: CameraType,
		isFlashOn: Boolean
	) {
		// The scanner is paused first so the new camera id applies on the next resume().
		binding.scanner.pause()
		// Marked open before the camera id is resolved, so updateFlashState may issue torch calls
		// from here on.
		isCameraOpened.set(true)

		val cameraId = when (cameraType) {
			CameraType.FRONT -> CameraUtils.getFrontCameraId(requireContext())
			CameraType.MAIN -> CameraUtils.getDefaultCameraId(requireContext())
		}

		// Flash support is checked for the chosen camera, so switching to a camera without flash
		// hides the button.
		val flashEnabled = CameraUtils.isFlashSupported(requireContext(), cameraId)

		binding.flashButton.isEnabled = flashEnabled
		binding.flashButton.visibility = ViewUtils.visibilityOf(flashEnabled)
		(binding.flashButton.parent as android.view.View).visibility = binding.flashButton.visibility // with its word

		binding.scanner.barcodeView.cameraSettings = CameraSettings().apply { requestedCameraId = cameraId }
		binding.scanner.resume()

		// Flash is set after resume() so it targets the camera just opened.
		if (isFlashOn) binding.scanner.setTorchOn() else binding.scanner.setTorchOff()
	}

	private fun updateFlashState(isFlashOn: Boolean) {
		// Before any camera has been opened the torch is left alone; openCamera applies the flash
		// itself after resume.
		if (isCameraOpened.get()) {
			if (isFlashOn) binding.scanner.setTorchOn() else binding.scanner.setTorchOff()
		}

		val drawable = if (isFlashOn) {
			DrawableRes.flashOn
		} else {
			DrawableRes.flashOff
		}

		binding.flashButton.setImageResource(drawable)
	}

	/**
	 * The camera icon binding is nullable, and the label is taken to be the second child of the
	 * icon's parent, so a different layout quietly skips the text change.
	 */
	fun updateCameraIcon(isUserAdded: Boolean) {
		if (isUserAdded) {
			binding.cameraIcon?.setImageResource(DrawableRes.cameraUserAdded)
		} else {
			binding.cameraIcon?.setImageResource(DrawableRes.cameraDefault)
		}
		((binding.cameraIcon?.parent as? android.view.ViewGroup)?.getChildAt(1) as? android.widget.TextView)
			?.setText(if (isUserAdded) com.valsalia.R.string.sale_word_customer else com.valsalia.R.string.sale_word_add_customer)
	}

	/* ----------------------------- Lifecycle ----------------------------- */

	override fun onPause() {
		// Release the camera while the fragment is not visible; on resume the state collected
		// again reopens it through applyState.
		binding.scanner.pause()
		// The scanner is paused before the superclass handles the pause.
		super.onPause()
	}

	override fun onDestroyView() {
		binding.scanner.pause()
		// Cleared, not disposed, so the next view's scan chain can be added again.
		disposables.clear()
		// Dialogs registered through disposeWith are dismissed with the view.
		dialogHelper.dismissAll()
		loadingDialog = null

		// The scheduler is shut down here and replaced by the next observeScans call.
		scheduler.shutdown()

		super.onDestroyView()
	}

	/**
	 * Calling this triggers the cancel path in the view model and then returns true.
	 */
	override fun isEnabled(): Boolean {
		viewModel.onCancelClick()
		return true
	}

	override fun barcodeResult(result: BarcodeResult) {
		// Called for each decoded frame; the raw text enters the filtering chain.
		scanSubject.onNext(result.text)
	}

	/**
	 * Candidate result points are ignored.
	 */
	override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit
}
