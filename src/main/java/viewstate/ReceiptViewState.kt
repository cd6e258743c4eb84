package viewstate

import app.state.TabsState
import com.valsalia.domain.Placement
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import com.valsalia.presentantion.sale.sales.presenter.Screen

/**
 * What the sale screen's panes (products, current receipt) share of their state, and what follows
 * from it: which screen the product pane shows, and whether the sale can be worked on.
 */
interface ReceiptViewState {
    val isInitialized: Boolean
    val isShiftOpen: Boolean
    val paymentStatus: PaymentStatusNotifier.Status
    val tabsState: TabsState
    val processingReceiptState: ProcessingReceiptState
    val isSearchActive: Boolean
    val openedCategory: ProductCategory?

    /** No payment is being taken, so items can be added and the receipt edited. */
    fun isSaleAvailable(): Boolean = paymentStatus == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING

    /** While a payment is taken the receipt only shows. */
    val isReadOnly: Boolean get() = !isSaleAvailable()

    /**
     * Until the first sale data arrives it is loading; without an open shift the closed-shift
     * screen; then search, an opened category (of a custom tab), a custom tab (being edited or
     * not), else the main tab.
     */
    val screen: Screen
        get() = when {
            !isInitialized -> Screen.FirstLoading
            !isShiftOpen -> Screen.ClosedShift
            isSearchActive -> Screen.Search
            openedCategory != null -> Screen.Category
            tabsState.currentTab is Placement.Custom ->
                if (tabsState.isInEditMode) Screen.EditCustomTab else Screen.CustomTab
            else -> Screen.MainTab
        }
}
