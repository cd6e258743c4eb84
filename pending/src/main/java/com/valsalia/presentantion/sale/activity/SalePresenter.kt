/*
 * Runs the sale screen: each bind clears earlier subscriptions, then listens to barcode scans,
 * product and discount events, the owner's email status, item-adding results, tab and animation
 * state, and firmware update state. It passes the results to the view, to the `dorviVo` navigator
 * or to `smartRouter`. Scan handling is gated by two flags: `scanEnabled` comes from the screen
 * state relay and `barcodeDialogShowing` from barcode dialogs. `firmwareUpdateState` keeps the
 * last firmware state so that transitions can be detected. Unbinding runs the same teardown that
 * starts each bind, so binding twice does not double the subscriptions.
 */
package com.valsalia.presentantion.sale.activity

import app.data.flow.FlowSource
import app.providers.DiscountAndProductEvents
import app.providers.ScreenStateRelay
import app.providers.SearchQueryStream
import app.rx.scheduling.MainThreadScheduler
import analytics.AnalyticsHub
import analytics.MixpanelHub
import animation.SaleItemAnimatorNotifier
import base.BasePresenter
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.main.DisableEmailNotConfirmedCase
import com.valsalia.domain.interactor.main.ReSendEmailCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.sale.AddGlobalDiscountCase
import com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCase
import com.valsalia.domain.interactor.sale.AddReceiptItemCase
import com.valsalia.domain.interactor.sale.ObserveItemAddingToCurrentReceiptCase
import com.valsalia.domain.interactor.sale.ObserveMainTabCase
import com.valsalia.domain.interactor.sale.ObserveOwnerEmailParamsCase
import com.valsalia.domain.interactor.settings.DismissFirmwareUpdateCase
import com.valsalia.domain.interactor.settings.InstallValsaliaBluetoothFirmwareUpdateCase
import com.valsalia.domain.interactor.settings.ObserveFirmwareUpdateCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import timber.log.Timber

class SalePresenter(
    private val dorviVo: SaleDorviVo,
    private val observeOwnerEmailParamsCase: ObserveOwnerEmailParamsCase,
    private val addReceiptItemByBarcodeCase: AddReceiptItemByBarcodeCase,
    private val observeCurrentTabAndMainTabAnimationModeCase: ObserveMainTabCase,
    private val observeItemAddingToCurrentReceipt: ObserveItemAddingToCurrentReceiptCase,
    private val reSendEmailCase: ReSendEmailCase,
    private val productSearchNotifier: SearchQueryStream,
    private val disableEmailNotConfirmedCase: DisableEmailNotConfirmedCase,
    private val saleScreenStateListener: ScreenStateRelay,
    private val saleItemAnimatorNotifier: SaleItemAnimatorNotifier,
    private val smartRouter: ProcessingReceiptItemSmartRouter,
    private val barcodeScanner: FlowSource,
    private val observeValsaliaBluetoothFirmwareUpdateCase: ObserveFirmwareUpdateCase,
    private val installValsaliaBluetoothFirmwareUpdateCase: InstallValsaliaBluetoothFirmwareUpdateCase,
    private val dismissValsaliaBluetoothFirmwareUpdateCase: DismissFirmwareUpdateCase,
    private val eagerConnector: ValsaliaPaymentEagerConnector,
    private val addSaleItemNotifier: DiscountAndProductEvents,
    private val addReceiptItem: AddReceiptItemCase,
    private val addGlobalDiscountCase: AddGlobalDiscountCase,
    private val permissionExecutor: PermissionExecutor
) : BasePresenter<ISaleView>() {

    // Set while a barcode-related dialog is shown; further scans are ignored meanwhile
    private var barcodeDialogShowing: Boolean = false
    /**
     * Overwritten by each value from the screen state relay; a scan is handled only while this is
     * true, and it starts true so scanning works before the relay emits.
     */
    private var scanEnabled: Boolean = true
    /**
     * The last firmware state handled, read by handleFirmwareUpdate as the previous state so it
     * can tell a new Installing phase from a repeated one.
     */
    private var firmwareUpdateState: ValsaliaFirmwareUpdateState = ValsaliaFirmwareUpdateState.Idle
    /**
     * Holds the stream subscriptions made in onBindView and the firmware dialog's completables; it
     * is cleared rather than disposed so the same instance can take the next bind's subscriptions.
     */
    private val disposables = CompositeDisposable()

    data class Param(
        val isPortrait: Boolean,
        val isPhone: Boolean
    )

    /**
     * Opened-type discounts are not applied here; they navigate to staff selection with the
     * discount id. Any other type is applied to the whole sale, and success emits one event to
     * each analytics hub. Discounts marked limitedAccess run that same action only through the
     * permission executor under ACCESS_DISCOUNT; others run it at once.
     */
    private fun checkDiscountPermission(event: DiscountAndProductEvents.Event.AddDiscount) {
        // Kept as a lambda so the identical branch can be handed to the permission executor or
        // invoked directly.
        val action = {
            if (event.discount.type == Discount.Type.OPENED) {
                dorviVo.goTo(SaleDestination.SelectStaff(event.discount.id))
            } else {
                addGlobalDiscountCase.execute(
                        params = event.discount,
                        onSuccess = {
                            AnalyticsHub.emit(AnalyticsEvent.APPLY_DISCOUNT_TO_SALE)
                            val params = mapOf(
                                MixpanelEventParam.EVENT_TYPE to "Sales/Apply discount to sale"
                            )
                            MixpanelHub.emit(MixpanelEvent.OTHER_POS_ACTIVITY, params)
                        },
                        onError = {
                            Timber.e(it)
                        }
                )
            }
        }
        if (event.discount.limitedAccess) {
            permissionExecutor.executeUnderPermission(
                MerchantRole.Permission.ACCESS_DISCOUNT,
                action = action
            )
        } else {
            action()
        }
    }

    /**
     * On a successful lookup the item is opened via openAddedReceiptItem. Three NotAdded errors
     * show a view message and raise barcodeDialogShowing until the view's callback lowers it, so
     * scans arriving meanwhile are dropped by the filter in onBindView. Errors go only to the log.
     */
    private fun addItemByBarcode(barcode: String) {
        addReceiptItemByBarcodeCase.execute(
            params = barcode,
            onSuccess = {
                when (it) {
                    is AddReceiptItemByBarcodeCase.ScanResult.NotAdded -> {
                        when (it.error) {
                            AddReceiptItemByBarcodeCase.Error.PRODUCT_NOT_FOUND -> {
                                // Raised before the snackbar is shown so a scan that arrives while
                                // it is visible is already filtered out.
                                barcodeDialogShowing = true
                                view?.showSnackbar(it.productCode) {
                                    barcodeDialogShowing = false
                                }
                            }
                            // Several matches are not a blocking dialog: the code is shown as a
                            // toast and submitted as a search query, and the flag stays untouched
                            // so scanning continues.
                            AddReceiptItemByBarcodeCase.Error.MULTIPLE_PRODUCT_FOUND -> {
                                view?.showToast(it.productCode)
                                productSearchNotifier.submitQuery(it.productCode)
                                // Only when the current destination is Dismiss does the flow move
                                // to ClearCart; any other destination is left as it is.
                                if (dorviVo.currentKey is SaleDestination.Dismiss) {
                                    dorviVo.goTo(SaleDestination.ClearCart())
                                }
                            }
                            AddReceiptItemByBarcodeCase.Error.PRODUCT_WITH_TARGET_SKU_NOT_FOUND -> {
                                barcodeDialogShowing = true
                                view?.showPrompt(it.productCode) {
                                    barcodeDialogShowing = false
                                }
                            }
                            AddReceiptItemByBarcodeCase.Error.PRODUCT_WITH_TARGET_SKU_SOLD_PER_PIECE -> {
                                barcodeDialogShowing = true
                                view?.showAction(it.productCode) {
                                    barcodeDialogShowing = false
                                }
                            }
                        }
                    }
                    is AddReceiptItemByBarcodeCase.ScanResult.ReceiptStateResult -> {
                        openAddedReceiptItem(it)
                    }
                }
            },
            onError = { Timber.e(it) }
        )
    }

    /**
     * Routing needs a processing item; when the receipt state has none, nothing happens.
     */
    private fun openAddedReceiptItem(
        receipt: AddReceiptItemByBarcodeCase.ScanResult.ReceiptStateResult
    ) {
        val productReceiptState = receipt.receiptState
        if (productReceiptState.processingItem != null) {
            val receiptState = ProcessingReceiptItemUtils.getItemState(productReceiptState)
            smartRouter.route(receiptState)
        }
    }

    /**
     * Disposes the subscribing use cases, empties the composite and lowers barcodeDialogShowing,
     * so a dialog still open at unbind cannot block scans after the next bind.
     */
    private fun disposeAll() {
        observeItemAddingToCurrentReceipt.dispose()
        observeOwnerEmailParamsCase.dispose()
        addReceiptItem.dispose()
        disposables.clear()
        observeCurrentTabAndMainTabAnimationModeCase.dispose()
        barcodeDialogShowing = false
    }

    /**
     * The new state is stored before branching, so the next call compares against this one. For
     * Available, the optional dialog appears only for an app-launch source, a non-required update
     * and a ClearCart destination. For Installing, progress is hidden only on entry into
     * Installing. Example: Available then Installing(required, APP_LAUNCH) on ClearCart hides
     * progress once; a second Installing emission does nothing, because the previous state is
     * already Installing.
     */
    private fun handleFirmwareUpdate(state: ValsaliaFirmwareUpdateState) {
        val previousState = firmwareUpdateState
        firmwareUpdateState = state
        val isClearCart = dorviVo.currentKey is SaleDestination.ClearCart

        when (state) {
            is ValsaliaFirmwareUpdateState.Available -> {
                if (state.source == ValsaliaFirmwareUpdateSource.APP_LAUNCH &&
                    !state.isRequired &&
                    isClearCart
                ) {
                    showOptionalUpdateDialog()
                }
            }

            is ValsaliaFirmwareUpdateState.Installing -> {
                val started = previousState !is ValsaliaFirmwareUpdateState.Installing
                if (started && state.isRequired) {
                    if (state.source == ValsaliaFirmwareUpdateSource.APP_LAUNCH && isClearCart) {
                        view?.hideProgress()
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Carries the event's product and preview flag into the add-item use case's parameters.
     */
    private fun DiscountAndProductEvents.Event.AddProduct.toAddReceiptParams(): AddReceiptItemCase.Params {
        return AddReceiptItemCase.Params(this.product, this.preview)
    }

    /**
     * On error the item animator is always reset. Because && binds tighter than ||, the error is
     * logged when it is not AlreadyInited while the flow key is ClearCart, or when it is
     * EditingNotAllowedException on any destination. So AlreadyInited on ClearCart is not logged.
     * On success the item is routed only if a processing item exists.
     */
    fun addReceiptItem(request: DiscountAndProductEvents.Event.AddProduct) {
        addReceiptItem.execute(
            params = request.toAddReceiptParams(),
            onError = { error ->
                saleItemAnimatorNotifier.reset()
                if (error !is ProcessingReceiptState.ReceiptItemException.AlreadyInited &&
                    dorviVo.flow.key is SaleDestination.ClearCart ||
                    error is ProcessingReceiptState.EditingNotAllowedException
                ) {
                    Timber.e(error)
                }
            },
            onSuccess = { state ->
                if (state.processingItem != null) {
                    val receiptState = ProcessingReceiptItemUtils.getItemState(state)
                    smartRouter.route(receiptState)
                }
            }
        )
    }

    /**
     * Confirming starts the install with the app-launch source; dismissing runs the dismiss use
     * case. Both suspend calls are wrapped in rxCompletable and kept in the composite, so the next
     * disposeAll cancels them if they are still running, and failures are only logged.
     */
    private fun showOptionalUpdateDialog() {
        view?.showConfirmation(
            onConfirm = {
                disposables.add(
                    rxCompletable {
                        installValsaliaBluetoothFirmwareUpdateCase.execute(ValsaliaFirmwareUpdateSource.APP_LAUNCH)
                    }.subscribeBy(
                        onError = { error -> Timber.e(error) },
                        onComplete = {}
                    )
                )
            },
            onDismiss = {
                disposables.add(
                    rxCompletable { dismissValsaliaBluetoothFirmwareUpdateCase.execute(Unit) }.subscribeBy(
                        onError = { error -> Timber.e(error) },
                        onComplete = {}
                    )
                )
            }
        )
    }

    /**
     * disposeAll must run first; without it, rebinding would leave the previous bind's
     * subscriptions active alongside the new ones.
     */
    override fun onBindView(param: Param) {
        disposeAll()

        disposables.add(saleScreenStateListener.subscribeErrors { scanEnabled = it })
        // A scan is acted on only when scanning is enabled and no barcode dialog is open;
        // otherwise the barcode is dropped, not queued.
        disposables.add(barcodeScanner
            .flow()
            .asObservable()
            .subscribeBy(
                onNext = { barcode -> if (scanEnabled && !barcodeDialogShowing) addItemByBarcode(barcode) },
                onError = { Timber.e(it) }
            )
        )

        // Product events go to addReceiptItem and discount events go to the permission check; an
        // error ends this subscription and is only logged.
        addSaleItemNotifier
            .eventFlow
            .asObservable()
            .subscribeBy(
                onNext = { request ->
                    when (request) {
                        is DiscountAndProductEvents.Event.AddProduct -> {
                            addReceiptItem(request)
                        }
                        is DiscountAndProductEvents.Event.AddDiscount -> {
                            checkDiscountPermission(request)
                        }
                    }
                },
                onError = { error ->
                    Timber.e(error)
                }
            )
            .addTo(disposables)

        // A NotConfirmed status shows a dialog: positive re-sends to that email and shows the
        // status message once the send completes, negative runs the disable use case. Any other
        // status clears the sale on the view. Nothing happens while the view is absent.
        observeOwnerEmailParamsCase.execute(
            params = Unit,
            onSuccess = { status ->
                view?.apply {
                    if (status is ObserveOwnerEmailParamsCase.EmailStatus.NotConfirmed) {
                        showDialog(
                            email = status.email,
                            onPositive = {
                                reSendEmailCase.execute(
                                    email = status.email,
                                    onError = { error -> Timber.e(error) },
                                    onComplete = {
                                        showError(status.message)
                                    })
                            },
                            onNegative = {
                                disableEmailNotConfirmedCase.execute(
                                    params = Unit,
                                    onError = { error -> Timber.e(error) },
                                    onComplete = {}
                                )
                            })
                    } else {
                        clearSale()
                    }
                }
            },
            onError = { Timber.e(it) }
        )

        // Each add result drives the matching item animation, either added or not added.
        observeItemAddingToCurrentReceipt.execute(
            params = Unit,
            onSuccess = { result ->
                when (result) {
                    ObserveItemAddingToCurrentReceiptCase.Result.ADDED -> {
                        saleItemAnimatorNotifier.animateItemAdded()
                    }
                    ObserveItemAddingToCurrentReceiptCase.Result.NOT_ADDED -> {
                        saleItemAnimatorNotifier.animateItemNotAdded()
                    }
                }
            },
            onError = { Timber.e(it) }
        )


        // MINIMIZE_HIGHLIGHTED needs both conditions at once: the default placement as the current
        // tab and LIST as the main tab mode. For example, the default placement in any other mode
        // gives MINIMIZE.
        observeCurrentTabAndMainTabAnimationModeCase.execute(
            params = Unit,
            onSuccess = { state ->
                val animationType = when {
                    state.currentTab is Placement.DefaultPlacement
                            && state.mainTabMode == MainTabDisplayingMode.LIST -> ISaleView.AnimationType.MINIMIZE_HIGHLIGHTED
                    else -> ISaleView.AnimationType.MINIMIZE
                }
                view?.playAnimation(animationType)
            },
            onError = { Timber.e(it) }
        )

        eagerConnector.triggerEagerConnect()
        disposables.add(
            observeValsaliaBluetoothFirmwareUpdateCase.observe(Unit)
                .asObservable()
                .observeOn(MainThreadScheduler.mainThread())
                .subscribeBy(
                    onNext = { state ->
                        handleFirmwareUpdate(state)
                    },
                    onError = { error -> Timber.e(error) }
                )
        )
    }

    /**
     * Unbinding runs the same teardown as the start of onBindView.
     */
    override fun onUnbindView() = disposeAll()
}
