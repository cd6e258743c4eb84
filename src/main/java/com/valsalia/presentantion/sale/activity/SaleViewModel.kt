/*
 * Drives the sale screen. It merges screen visibility, the owner's email-confirmation status and
 * the tab display mode into one State. It turns barcode scans, product-bus events and card reader
 * firmware updates into receipt changes, router navigation and one-off ViewEvents. Every collector
 * starts in init on viewModelScope, so all of them stop when the view model is cleared. The scan
 * collector and handleBarcodeError share the isBarcodeScanPaused flag: a lookup error sets it,
 * scans are dropped while it is set, and only resumeBarcodeScan clears it.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.Discount
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitCompletable
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.runCase
import com.valsalia.domain.interactor.main.DisableEmailNotConfirmedCase
import com.valsalia.domain.interactor.main.ReSendEmailCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.sale.AddGlobalDiscountCase
import com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCase
import com.valsalia.domain.interactor.sale.AddReceiptItemCase
import com.valsalia.domain.interactor.sale.MainTabModeInteractor
import com.valsalia.domain.interactor.sale.ObserveItemAddingToCurrentReceiptCase
import com.valsalia.domain.interactor.sale.ObserveOwnerEmailParamsCase
import com.valsalia.domain.interactor.settings.DisconnectReaderCase
import com.valsalia.domain.interactor.settings.InstallValsaliaBluetoothFirmwareUpdateCase
import com.valsalia.domain.interactor.settings.ObserveReaderCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchUnique
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.getItemState
import scanner.BarcodeScanner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import animation.AnimatorNotifier
import sale.ProductEventBus
import sale.ProductSearchNotifier
import sale.ScreenStateListener
import timber.log.Timber

/**
 * The view reads two streams, state and eventFlow, and calls the click handlers and setters below.
 * All other work is reached from the collectors started in init.
 */
class SaleViewModel(
    private val dorviVo: SaleRouter,
    private val observeOwnerEmailParamsCase: ObserveOwnerEmailParamsCase,
    private val addReceiptItemByBarcodeCase: AddReceiptItemByBarcodeCase,
    private val observeCurrentTabAndMainTabAnimationModeCase: MainTabModeInteractor,
    private val observeItemAddingToCurrentReceipt: ObserveItemAddingToCurrentReceiptCase,
    private val reSendEmailCase: ReSendEmailCase,
    private val productSearchNotifier: ProductSearchNotifier,
    private val disableEmailNotConfirmedCase: DisableEmailNotConfirmedCase,
    private val saleScreenStateListener: ScreenStateListener,
    private val saleItemAnimatorNotifier: AnimatorNotifier,
    private val smartRouter: ProcessingReceiptItemSmartRouter,
    private val barcodeScanner: BarcodeScanner,
    private val observeValsaliaBluetoothFirmwareUpdateCase: ObserveReaderCase,
    private val installValsaliaBluetoothFirmwareUpdateCase: InstallValsaliaBluetoothFirmwareUpdateCase,
    private val dismissValsaliaBluetoothFirmwareUpdateCase: DisconnectReaderCase,
    private val eagerConnector: ValsaliaPaymentEagerConnector,
    private val addSaleItemNotifier: ProductEventBus,
    private val addReceiptItem: AddReceiptItemCase,
    private val addGlobalDiscountCase: AddGlobalDiscountCase,
    private val permissionExecutor: PermissionExecutor,
) : ViewModel() {

    /**
     * State has no default for currentScreen, so it is seeded from the router's current key. After
     * that, only setCurrentScreen changes it, and nothing in this class reads it back.
     */
    private val stateFlow = MutableStateFlow(State(currentScreen = dorviVo.currentKey))
    val state = stateFlow.asStateFlow()

    /**
     * Errors and notices that the view shows once are sent here instead of being stored in State.
     */
    private val events = createEventFlow<ViewEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * barcodeScanEnabled mirrors the screen listener's visibility. isBarcodeScanPaused gates
     * incoming scans. lastFirmwareUpdate holds the last reader state, so a new state can be
     * compared with it.
     */
    data class State(
        val animationType: AnimationType = AnimationType.MINIMIZE,
        val confirmEmail: ConfirmEmail? = null,
        val currentScreen: Any,
        val barcodeScanEnabled: Boolean = true,
        val isBarcodeScanPaused: Boolean = false,
        val lastFirmwareUpdate: FirmwareUpdateState = FirmwareUpdateState.Idle,
    )

    /**
     * Each data class carries the scanned code or the email address that its message shows. The
     * two data objects have no payload.
     */
    sealed interface ViewEvent {
        data class ShowEmailConfirmationWasSent(val email: String) : ViewEvent
        data class ShowBarcodeNotFoundError(val productCode: String) : ViewEvent
        data class ShowProductWithTargetSkuNotFoundError(val sku: String) : ViewEvent
        data class ShowProductWithTargetSkuSoldPerPieceError(val sku: String) : ViewEvent
        data class ShowMultipleProductsWithSameBarcodeAreFound(val barcode: String) : ViewEvent
        data object ShowBluetoothOptionalUpdateAvailable : ViewEvent
        data object ShowBluetoothFirmwareUpdateStarted : ViewEvent
    }

    /**
     * This is non-null only while the owner email outcome is NeedProcessing. ticketKey is the
     * value that onResendEmailClick sends.
     */
    data class ConfirmEmail(
        val email: String,
        val ticketKey: String,
    )

    /**
     * MINIMIZE_HIGHLIGHTED is chosen only when the current tab is Placement.Default and the main
     * tab is in LIST mode. Every other combination gives MINIMIZE.
     */
    enum class AnimationType {
        MINIMIZE,
        MINIMIZE_HIGHLIGHTED
    }

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // combine emits nothing until each of the three flows has emitted at least once. After
            // that, a change in any one flow produces a new triple with the latest value of the
            // other two.
            combine(
                saleScreenStateListener.observeState(),
                observeOwnerEmailParamsCase.asFlow().map { ownerEmailParams ->
                    if (ownerEmailParams is ObserveOwnerEmailParamsCase.Outcome.NeedProcessing) {
                        ConfirmEmail(email = ownerEmailParams.email, ticketKey = ownerEmailParams.ticketKey)
                    } else {
                        // Any outcome other than NeedProcessing clears the prompt.
                        // onResendEmailClick then returns early.
                        null
                    }
                },
                observeCurrentTabAndMainTabAnimationModeCase.asFlow().map { animationMode ->
                    if (animationMode.currentTab is Placement.Default && animationMode.mainTabMode == MainTabDisplayingMode.LIST) {
                        AnimationType.MINIMIZE_HIGHLIGHTED
                    } else {
                        AnimationType.MINIMIZE
                    }
                }
            ) { visible, confirmEmail, animationType ->
                Triple(visible, confirmEmail, animationType)
            }.collectLatest { (visible, confirmEmail, animationType) ->
                stateFlow.update {
                    it.copy(
                        animationType = animationType,
                        confirmEmail = confirmEmail,
                        barcodeScanEnabled = visible,
                    )
                }
            }
        }

        viewModelScope.launch(viewModelExceptionHandler) {
            barcodeScanner.scans
                .collect { barcode ->
                    if (!stateFlow.value.isBarcodeScanPaused) {
                        // This call suspends inside collect, so the next scan is not taken until
                        // this lookup and any error event it emits have finished.
                        addReceiptItemByBarcode(barcode)
                    }
                }
        }

        viewModelScope.launch(viewModelExceptionHandler) {
            addSaleItemNotifier.events.collect { event ->
                when (event) {
                    is ProductEventBus.ProductEvent.AddProduct -> {
                        // addItem suspends, so product events are handled one at a time in arrival
                        // order. A discount event queued behind a product event waits for it.
                        addItem(event)
                    }

                    is ProductEventBus.ProductEvent.AddDiscount -> {
                        addGlobalDiscount(event)
                    }
                }
            }
        }

        viewModelScope.launch(viewModelExceptionHandler) {
            // Every item added to the current receipt is forwarded to the animator. handleError
            // resets the same animator when adding fails.
            observeItemAddingToCurrentReceipt.asFlow().collect { addedItem ->
                saleItemAnimatorNotifier.onItemAdded(addedItem)
            }
        }

        // This runs once, when the view model is created.
        eagerConnector.triggerEagerConnect()

        viewModelScope.launch(viewModelExceptionHandler) {
            // Every reader state passes through updateFirmwareState, which stores the state before
            // deciding whether to emit an event.
            observeValsaliaBluetoothFirmwareUpdateCase.observe().collect(::updateFirmwareState)
        }
    }

    /**
     * Discounts with limitedAccess are handed to permissionExecutor under ACCESS_DISCOUNT. All
     * others are applied directly.
     */
    private fun addGlobalDiscount(event: ProductEventBus.ProductEvent.AddDiscount) {
        val action: () -> Unit = {
            applyGlobalDiscount(event)
        }
        if (event.discount.limitedAccess) {
            permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_DISCOUNT, action = action)
        } else {
            action()
        }
    }

    private fun applyGlobalDiscount(event: ProductEventBus.ProductEvent.AddDiscount) {
        // OPENED discounts open the discount value screen (SelectStaff) for that id. All other types are applied at once
        // with sound.
        if (event.discount.type == Discount.Type.OPENED) {
            dorviVo.goTo(SaleDestination.SelectStaff(staffId = event.discount.id))
        } else {
            // For non-OPENED types, the discount is added through addGlobalDiscountCase in a
            // coroutine started with launchUnique. The result is not used here.
            viewModelScope.launchUnique(viewModelExceptionHandler) {
                addGlobalDiscountCase.awaitSingleWith(event.discount)
            }
        }
    }

    /**
     * On failure, the error goes to handleError and the method returns. On success, smartRouter is
     * initialised only when the receipt has a processing item, and otherwise nothing more happens.
     */
    private suspend fun addItem(event: ProductEventBus.ProductEvent.AddProduct) {
        val receiptState = runCatching {
            addReceiptItem.awaitSingleWith(
                AddReceiptItemCase.Param(event.product, preview = event.preview)
            )
        }.onFailure { handleError(it) }
            .getOrNull() ?: return
        if (receiptState.processingItem != null) {
            smartRouter.init(receiptState.getItemState())
        }
    }

    /**
     * A thrown failure is only logged. It emits no event and does not pause scanning. A State
     * result goes to showItemError, and a NotAdded result goes to handleBarcodeError.
     */
    private suspend fun addReceiptItemByBarcode(barcode: String) {
        val result = runCatching { addReceiptItemByBarcodeCase.awaitSingleWith(barcode) }
            .onFailure { Timber.e(it) }
            .getOrNull() ?: return
        when (result) {
            is AddReceiptItemByBarcodeCase.ScanResult.State -> showItemError(result)
            is AddReceiptItemByBarcodeCase.ScanResult.NotAdded -> handleBarcodeError(result)
        }
    }

    private fun handleError(e: Throwable) {
        // The animator is reset on every failure, before the logging decision. Example:
        // AlreadyInited while the router is on ClearCart resets the animator but is not logged.
        saleItemAnimatorNotifier.reset()
        // Logs EditingNotAllowedException always. Other failures are logged only while the current
        // flow is on the sale screen (ClearCart) and the failure is not AlreadyInited. Everything else is
        // silent.
        if (
            (e !is ProcessingReceiptState.ReceiptItemException.AlreadyInited &&
                dorviVo.currentKey is SaleDestination.ClearCart)
            ||
            e is ProcessingReceiptState.EditingNotAllowedException
        ) {
            Timber.e(e)
        }
    }

    private suspend fun handleBarcodeError(failure: AddReceiptItemByBarcodeCase.ScanResult.NotAdded) {
        // Each of the three lookup errors below pauses scanning before emitting its event with the
        // scanned code. Further scans are then ignored until resumeBarcodeScan is called.
        when (failure.error) {
            AddReceiptItemByBarcodeCase.Error.PRODUCT_NOT_FOUND -> {
                setBarcodeScanPaused(true)
                events.emit(ViewEvent.ShowBarcodeNotFoundError(failure.productCode))
            }
            AddReceiptItemByBarcodeCase.Error.PRODUCT_WITH_TARGET_SKU_NOT_FOUND -> {
                setBarcodeScanPaused(true)
                events.emit(ViewEvent.ShowProductWithTargetSkuNotFoundError(failure.productCode))
            }
            AddReceiptItemByBarcodeCase.Error.PRODUCT_WITH_TARGET_SKU_SOLD_PER_PIECE -> {
                setBarcodeScanPaused(true)
                events.emit(ViewEvent.ShowProductWithTargetSkuSoldPerPieceError(failure.productCode))
            }
            // Scanning is not paused here. The barcode goes to product search and, when the
            // current screen is the search screen (Dismiss), the sale screen (ClearCart) is opened.
            AddReceiptItemByBarcodeCase.Error.MULTIPLE_PRODUCT_FOUND -> {
                events.emit(ViewEvent.ShowMultipleProductsWithSameBarcodeAreFound(failure.productCode))

                // The scanned code is passed to product search.
                productSearchNotifier.onProductSearch(failure.productCode)
                if (dorviVo.currentKey is SaleDestination.Dismiss) {
                    dorviVo.goTo(SaleDestination.ClearCart())
                }
            }
        }
    }

    /**
     * Example: if previous is Idle and the new state is a required Installing from APP_LAUNCH
     * while on ClearCart, ShowBluetoothFirmwareUpdateStarted is emitted once. A following
     * Installing state finds previous already Installing, so the event is not repeated.
     */
    private suspend fun updateFirmwareState(newState: FirmwareUpdateState) {
        val previous = stateFlow.value.lastFirmwareUpdate
        // The state is stored before the checks, so the next call compares against it even when no
        // event is emitted.
        stateFlow.update { it.copy(lastFirmwareUpdate = newState) }

        // True only while the router's current screen is the sale screen (ClearCart). Both firmware events
        // below are emitted only then.
        val isMainSalesScreen = dorviVo.currentKey is SaleDestination.ClearCart
        when (newState) {
            is FirmwareUpdateState.Installing -> {
                if (previous !is FirmwareUpdateState.Installing
                    && newState.isRequired
                    && newState.source == ValsaliaFirmwareUpdateSource.APP_LAUNCH
                    && isMainSalesScreen
                ) {
                    events.emit(ViewEvent.ShowBluetoothFirmwareUpdateStarted)
                }
            }
            is FirmwareUpdateState.Available -> {
                // Only an optional update is offered; a required one installs by itself.
                if (newState.source == ValsaliaFirmwareUpdateSource.APP_LAUNCH
                    && !newState.isRequired
                    && isMainSalesScreen
                ) {
                    events.emit(ViewEvent.ShowBluetoothOptionalUpdateAvailable)
                }
            }
            else -> Unit
        }
    }

    /**
     * When receiptState has no processing item, nothing happens. Otherwise, smartRouter is
     * initialised with the item state, the same way addItem does it.
     */
    private fun showItemError(event: AddReceiptItemByBarcodeCase.ScanResult.State) {
        if (event.receiptState.processingItem != null) {
            smartRouter.init(event.receiptState.getItemState())
        }
    }

    private fun setBarcodeScanPaused(paused: Boolean) {
        stateFlow.update { it.copy(isBarcodeScanPaused = paused) }
    }

    /**
     * This is the only place the pause flag is cleared. Until it is called, scans after a lookup
     * error are dropped.
     */
    fun resumeBarcodeScan() = setBarcodeScanPaused(false)

    /**
     * confirmEmail is not cleared here. It changes only when the observed owner email flow emits a
     * new outcome.
     */
    fun onEmailContinueClick() {
        viewModelScope.launchUnique(viewModelExceptionHandler) {
            disableEmailNotConfirmedCase.awaitCompletable()
        }
    }

    fun onFirmwareCancelClick() {
        viewModelScope.launchUnique(viewModelExceptionHandler) {
            // The cancel action runs DisconnectReaderCase.
            dismissValsaliaBluetoothFirmwareUpdateCase.runCase()
        }
    }

    fun onFirmwareInstallClick() {
        viewModelScope.launchUnique(viewModelExceptionHandler) {
            // APP_LAUNCH is passed as the source, which is the same source that
            // updateFirmwareState checks before emitting its events.
            installValsaliaBluetoothFirmwareUpdateCase(ValsaliaFirmwareUpdateSource.APP_LAUNCH)
        }
    }

    fun onResendEmailClick() {
        // With no pending confirmation, both lookups return early and nothing is sent.
        val ticketKey = stateFlow.value.confirmEmail?.ticketKey ?: return
        val email = stateFlow.value.confirmEmail?.email ?: return
        viewModelScope.launchUnique(viewModelExceptionHandler) {
            reSendEmailCase.awaitCompletableWith(ticketKey)
            // This is emitted only after the resend completes normally. If the resend throws, no
            // message is shown, and the email shown is the one read before launching.
            events.emit(ViewEvent.ShowEmailConfirmationWasSent(email))
        }
    }

    fun setCurrentScreen(screen: Any) {
        // Only this field changes. The rest of State keeps its current values.
        stateFlow.update { it.copy(currentScreen = screen) }
    }
}
