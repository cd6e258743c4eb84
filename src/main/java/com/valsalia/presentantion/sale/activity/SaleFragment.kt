/*
 * Drives the tablet sale screen. A Flow2Dispatcher bound to the router hosts the child sale
 * screens. View-model state and one-shot events are shown as dialogs and snackbars, and screen
 * touch-downs feed outside-click detection and item animations. State and events are collected
 * only while the view is RESUMED; the dispatcher, animation processor and animator listener are
 * built in onResume and torn down in onPause. Each navigation change is passed in a fixed order to
 * three payment-state relays, the navigator and the view model.
 */
package com.valsalia.presentantion.sale.activity

import android.content.DialogInterface
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.valsalia.showSnackbar
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.bindWithDiffDefaults
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.printer.errors.PrinterErrorsDialogMediator
import com.valsalia.presentantion.sale.custom.SaleItemAnimationProcessor
import com.valsalia.presentantion.sale.flow.SaleFlowKeyChanger
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.TouchEventDispatcher
import com.valsalia.presentantion.sale.sales.setup.SetupFragment
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import animation.AnimatorNotifier
import resources2.ResourceIds2
import app.providers.SaleFlowNavigator
import app.providers.SalePaymentStateRelay
import app.providers.CDSPaymentStateSource
import sale.PaymentStateHolder
import app.ui.binding.SalesTabletBinding

class SaleFragment :
        BaseFragment<SalesTabletBinding>(),
        FeatureToggle,
        TouchEventDispatcher,
        ViewEventFlowSource,
        SaleTouchListener,
        SaleViewModelOwner {

    /**
     * Receives each new sale destination from the flow dispatcher's listener set in onResume.
     */
    @Inject
    lateinit var keyChangeListener: CDSPaymentStateSource

    @Inject
    lateinit var cdsPaymentStateNotifier: PaymentStateHolder

    @Inject
    lateinit var lcdCdsPaymentStateNotifier: SalePaymentStateRelay

    @Inject
    lateinit var dorviVo: SaleRouter

    @Inject
    lateinit var animatorNotifier: AnimatorNotifier

    @Inject
    lateinit var drawerCommunicatorGlobal: DrawerCommunicator

    @Inject
    lateinit var diHandler: SaleFlowNavigator

    /**
     * Non-null only between onResume and onPause, where it is created and then unbound and
     * cleared.
     */
    private var flowDispatcher: Flow2Dispatcher? = null

    /**
     * First assigned in onResume, so applyState and onPause must not run before the first
     * onResume.
     */
    private lateinit var itemAnimationProcessor: SaleItemAnimationProcessor
    /**
     * Last touch position in this fragment's view coordinates, set by onTouchPoint; while null,
     * animator callbacks queue no animation.
     */
    private var touchPoint: PointF? = null

    private val viewModel: SaleViewModel by diViewModels()

    /**
     * An empty address maps to no dialog and any other address to a confirmation dialog for it;
     * applyState passes "" when the state has no confirmEmail.
     */
    private val emailDialogWatcher = bindWithDiffDefaults<String>(Lifecycle.State.RESUMED) { email ->
        if (email.isEmpty()) {
            null
        } else {
            buildEmailDialog(email)
        }
    }
    /**
     * Collects the dialogs registered through DialogDisposables so onPause can dismiss them all at
     * once.
     */
    private val dialogHolder = DialogTracker()
    private val printerErrorsMediator = PrinterErrorsDialogMediator()
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never suspends and only the newest unread point
     * is kept for a slow collector; with no collector the point is dropped.
     */
    private val touchEvents = MutableSharedFlow<Point>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Exhaustive when over the event types: each event opens exactly one dialog or snackbar.
     */
    private fun applyAction(action: SaleViewModel.ViewEvent) = when (action) {
        is SaleViewModel.ViewEvent.ShowBarcodeNotFoundError -> {
            showProductNotFoundDialog(action.productCode)
        }

        is SaleViewModel.ViewEvent.ShowProductWithTargetSkuNotFoundError -> {
            showSkuNotFoundDialog(action.sku)
        }

        is SaleViewModel.ViewEvent.ShowProductWithTargetSkuSoldPerPieceError -> {
            showSkuUnavailableDialog(action.sku)
        }

        is SaleViewModel.ViewEvent.ShowMultipleProductsWithSameBarcodeAreFound -> {
            showBarcodeSnackbar(action.barcode)
        }

        is SaleViewModel.ViewEvent.ShowEmailConfirmationWasSent -> {
            showEmailSnackbar(action.email)
        }

        SaleViewModel.ViewEvent.ShowBluetoothFirmwareUpdateStarted -> showErrorDialog()

        SaleViewModel.ViewEvent.ShowBluetoothOptionalUpdateAvailable -> showCancelSaleDialog()
    }

    /**
     * Runs for every emitted state. The drawer is unlocked each time, and the animation type maps
     * one-to-one onto the processor's scale type.
     */
    private fun applyState(state: SaleViewModel.State) {
        drawerCommunicatorGlobal.setDrawerLocked(false)
        itemAnimationProcessor.setScaleType(
            when (state.animationType) {
                SaleViewModel.AnimationType.MINIMIZE -> SaleItemAnimationProcessor.ScaleType.MINIMIZE
                SaleViewModel.AnimationType.MINIMIZE_HIGHLIGHTED -> SaleItemAnimationProcessor.ScaleType.MINIMIZE_HIGHLIGHTED
            }
        )
        // A missing confirmEmail becomes "", which the watcher turns into no dialog.
        emailDialogWatcher.updateValue(state.confirmEmail?.email ?: "")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SalesTabletBinding {
        return SalesTabletBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: SalesTabletBinding) {
        super.onBindingReady(binding)

        // repeatOnLifecycle cancels both collectors when the view leaves RESUMED and restarts them
        // on return; collectLatest cancels unfinished handling when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest { state ->
                        applyState(state)
                    }
                }
                launch {
                    viewModel.eventFlow.collectLatest { event ->
                        applyAction(event)
                    }
                }
            }
        }
        // Paired with unbind in onDestroyView.
        printerErrorsMediator.bind(this)
    }

    /**
     * Only ACTION_DOWN is forwarded; raw coordinates are screen-based and truncated, so rawX 120.7
     * becomes 120.
     */
    override fun dispatchTouchEvent(ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchEvents.tryEmit(
                Point(
                    ev.rawX.toInt(),
                    ev.rawY.toInt()
                )
            )
        }
    }

    /**
     * The answer depends on the last entry of the router history; last() throws if the history is
     * empty.
     */
    override fun isEnabled(): Boolean {
        return when (dorviVo.flow.getHistorySnapshot().last()) {
            is SaleDestination.Payment -> {
                // If no child has PAYMENT_TAG, or it is not a FeatureToggle, the payment screen
                // counts as enabled.
                childFragmentManager.findFragmentByTag("PAYMENT_TAG")
                    ?.let { it as? FeatureToggle }
                    ?.isEnabled()
                    ?: true
            }

            is SaleDestination.EditFavorites -> {
                isChildBlocking(binding.footerContainer)
            }

            is SaleDestination.OpenFavorites -> {
                isSetupFragmentActive()
            }

            else -> {
                // Side effect: with history [A, B] this pops back to A and returns true; with
                // history [A] it returns false and leaves navigation alone.
                if (dorviVo.flow.getHistorySnapshot().size > 1) {
                    dorviVo.goBack()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Converts screen coordinates to view-local ones by subtracting the view's screen origin:
     * point (300, 500) with the view at (100, 50) becomes (200, 450). The passed PointF is changed
     * in place and stored as is. With no view the location stays (0, 0) and the point is
     * unchanged.
     */
    override fun onTouchPoint(point: PointF) {
        val location = IntArray(2)
        view?.getLocationOnScreen(location)
        point.x -= location[0]
        point.y -= location[1]
        touchPoint = point
    }

    /**
     * Emits once for each touch-down outside the view's visible screen rectangle while the view is
     * VISIBLE; hidden or gone views emit nothing. The one Rect is reused for every point.
     */
    override fun observeClicks(view: View): Flow<Unit> {
        val rect = Rect()
        return touchEvents.filter { point ->
            if (view.visibility != View.VISIBLE) {
                false
            } else {
                view.getGlobalVisibleRect(rect)
                !rect.contains(point.x, point.y)
            }
        }.map { }
    }

    /**
     * OK does nothing itself; the dismiss listener resumes barcode scanning. Because the dialog is
     * registered with dialogHolder, dismissal in onPause resumes scanning too.
     */
    private fun showProductNotFoundDialog(productCode: String) {
        val ctx = requireContext()
        val dialog = ctx.showConfirmDialog(
            title = ctx.getString(ResourceIds2.productNotFoundTitle),
            messageText = String.format(
                ctx.getString(ResourceIds2.barcodeNotFoundMessage),
                productCode
            ),
            positiveButtonText = ctx.resources.getString(ResourceIds2.ok),
            onPositiveButtonClick = { ignoreDialogClick(this) },
        )
        DialogDisposables.disposeWith(dialog,dialogHolder)
        dialog.setOnDismissListener { resetOnDismiss(di = it) }
    }

    /**
     * Informational only: one OK button with no click handler.
     */
    private fun showErrorDialog() {
        DialogDisposables.disposeWith(requireContext().showConfirmDialog(
            title = getString( ResourceIds2.firmwareUpdateStartedTitle,),
            messageText = getString( ResourceIds2.firmwareUpdateStartedMessage,),
            positiveButtonText = getString( ResourceIds2.ok,),
        ), holder = dialogHolder)
    }

    /**
     * Install and cancel are passed to the view model's firmware handlers.
     */
    private fun showCancelSaleDialog() {
        DialogDisposables.disposeWith(requireContext().showConfirmDialog(
            title = getString( ResourceIds2.optionalUpdateTitle,),
            messageText = getString( ResourceIds2.optionalUpdateMessage,),
            positiveButtonText = getString( ResourceIds2.installUpdate,),
            onPositiveButtonClick = { confirmCancelSale(di = this) },
            negativeButtonText = getString(ResourceIds2.cancel),
            onNegativeButtonClick = { dismissCancelSale(di = this) },
        ), holder = dialogHolder)
    }

    /**
     * Not registered with dialogHolder; the email watcher creates it for each non-empty address.
     * Cancelable, so it can be closed without either button.
     */
    private fun buildEmailDialog(email: String): AlertDialog {
        return requireContext().showConfirmDialog(
            title = null,
            messageText = getString(ResourceIds2.emailConfirmationMessage, email),
            positiveButtonText = getString(ResourceIds2.confirm),
            onPositiveButtonClick = { onEmailDialogPositive(di = this) },
            negativeButtonText = getString(ResourceIds2.resend),
            onNegativeButtonClick = { onEmailDialogNegative(di = this) },
            cancelable = true
        )
    }

    private fun showEmailSnackbar(email: String) {
        val message = String.format(getString(ResourceIds2.emailConfirmationSent), email)
        // Highlights the e-mail address inside the message
        val text = ViewUtils.highlightRanges(
            message,
            listOf(Pair(message.indexOf(email), email.length))
        )

        // No snackbar is shown once the view is gone.
        view?.let {
            it.showSnackbar(text, Snackbar.LENGTH_LONG)
        }
    }

    private fun showBarcodeSnackbar(barcode: String) {
        // requireView throws if called when the fragment has no view.
        requireView().showSnackbar(String.format(getString(ResourceIds2.multipleProductsWithBarcode), barcode))
    }

    /**
     * Same pattern as the barcode dialog: OK does nothing and dismissal resumes barcode scanning.
     */
    private fun showSkuNotFoundDialog(sku: String) {
        val ctx = requireContext()
        val dialog = ctx.showConfirmDialog(
            title = ctx.getString(ResourceIds2.productNotFoundTitle),
            messageText = String.format(
                ctx.getString(ResourceIds2.skuNotFoundMessage),
                sku
            ),
            positiveButtonText = ctx.resources.getString(ResourceIds2.ok),
            onPositiveButtonClick = { ignoreSkuDialogClick(this) },
        )
        DialogDisposables.disposeWith(dialog,dialogHolder)
        dialog.setOnDismissListener { resetSkuOnDismiss(di = it) }
    }

    /**
     * Shown for a SKU sold per piece; dismissal resumes barcode scanning in the same way.
     */
    private fun showSkuUnavailableDialog(sku: String) {
        val ctx = requireContext()
        val dialog = ctx.showConfirmDialog(
            title = ctx.getString(ResourceIds2.skuSoldPerPieceTitle),
            messageText = String.format(
                ctx.getString(ResourceIds2.skuSoldPerPieceMessage),
                sku
            ),
            positiveButtonText = ctx.resources.getString(ResourceIds2.ok),
            onPositiveButtonClick = { ignoreUnavailableDialogClick(this) },
        )
        DialogDisposables.disposeWith(dialog,dialogHolder)
        dialog.setOnDismissListener { resetUnavailableOnDismiss(di = it) }
    }

    private fun isSetupFragmentActive(): Boolean {
        // True if any child SetupFragment reports itself enabled; false when there are no
        // children.
        return childFragmentManager.fragments.any { fragment ->
            fragment is SetupFragment && fragment.isEnabled()
        }
    }

    private fun isChildBlocking(container: ViewGroup): Boolean {
        // Only the container's first child is checked; an empty container or a child that is not a
        // FeatureToggle gives false.
        return (container.getChildAt(0) as? FeatureToggle)?.isEnabled() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onDestroyView() {
        // Unbound before super so the mediator is released while the view still exists.
        printerErrorsMediator.unbind()
        super.onDestroyView()
    }

    override fun onPause() {
        // Unbinding stops navigation callbacks before the dependencies they call are left
        // unattended.
        flowDispatcher?.unbind()
        flowDispatcher = null
        // The animator listener is cleared before the processor is released, so no animation is
        // queued into a released processor.
        animatorNotifier.setListener(null)
        itemAnimationProcessor.release()
        // Dismissing the tracked dialogs also fires their dismiss listeners, which resume barcode
        // scanning.
        dialogHolder.dismissAll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A new processor is created on every resume, starting at MINIMIZE; the next state applied
        // sets its actual scale type.
        itemAnimationProcessor = SaleItemAnimationProcessor(
            requireContext(),
            scaleType = SaleItemAnimationProcessor.ScaleType.MINIMIZE
        )
        flowDispatcher = Flow2Dispatcher(
            requireContext(),
            SaleFlowKeyChanger(binding),
            childFragmentManager,
        ).also {
            it.setListener { _, new, _ ->
                keyChangeListener.emitSaleFlowState(new as SaleDestination)
                cdsPaymentStateNotifier.updateFromFlow(new)
                lcdCdsPaymentStateNotifier.emitSaleFlowState(new)
                // The navigator receives only the SaleDestination entries of the full history, not
                // just the new one.
                diHandler.navigateByHistory(dorviVo.flow.getHistorySnapshot().filterIsInstance<SaleDestination>())
                viewModel.setCurrentScreen(new)
            }
            // The listener is attached before the router flow is bound.
            it.bindFlow(dorviVo)
        }
        // With system animations off, the processor is created but never started and the animator
        // listener stays null; onPause still releases the processor.
        if (ViewUtils.areAnimationsEnabled(requireContext())) {
            itemAnimationProcessor.start(requireActivity())
            // Each notification is split into a position and a screen bitmap. An animation is
            // queued only once a touch point has been recorded.
            animatorNotifier.setListener { (newP, screenBitmap) ->
                touchPoint?.let { point ->
                    itemAnimationProcessor.enqueueAnimation(
                        screenBitmap,
                        newP,
                        point
                    )
                }
            }
        }
    }

    /**
     * Called when the product-not-found dialog is dismissed by any means.
     */
    private fun resetOnDismiss(di: DialogInterface) {
        viewModel.resumeBarcodeScan()
    }

    private fun confirmCancelSale(di: DialogInterface) {
        viewModel.onFirmwareInstallClick()
    }

    private fun dismissCancelSale(di: DialogInterface) {
        viewModel.onFirmwareCancelClick()
    }

    /**
     * Deliberate no-op: scanning resumes through the dismiss listener, not the button.
     */
    private fun ignoreDialogClick(di: DialogInterface) {
        //Do nothing
    }

    private fun onEmailDialogPositive(di: DialogInterface) {
        viewModel.onEmailContinueClick()
    }

    private fun onEmailDialogNegative(di: DialogInterface) {
        viewModel.onResendEmailClick()
    }

    /**
     * No-op for the same reason; resetSkuOnDismiss does the resumption.
     */
    private fun ignoreSkuDialogClick(di: DialogInterface) {

    }

    private fun resetSkuOnDismiss(di: DialogInterface) {
        viewModel.resumeBarcodeScan()
    }

    /**
     * No-op; resetUnavailableOnDismiss resumes scanning when the dialog closes.
     */
    private fun ignoreUnavailableDialogClick(di: DialogInterface) {

    }

    private fun resetUnavailableOnDismiss(di: DialogInterface) {
        viewModel.resumeBarcodeScan()
    }
}
