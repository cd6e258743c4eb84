/*
 * Defines the contract a sale screen view exposes to its presenter: title, search text, receipt
 * total, progress, messages, and a set of boolean flags that show, hide or enable individual parts
 * of the screen. Implementations such as the current receipt view decide for themselves which of
 * these calls change anything they display.
 */
package com.valsalia.presentantion.sale.sales

import com.valsalia.presentantion.core.SaleFlowCallback
import com.valsalia.presentantion.sale.sales.presenter.SalePresenter

interface ISaleView {
    /**
     * Two ways of laying out sale items.
     */
    enum class SaleItemDisplayingMode {
        GRID, LIST
    }

    enum class ProductViewTitleType {
        BREADCRUMBS, FILTER
    }

    fun setTitleType(type: ProductViewTitleType)
    fun setTitle(title: String)
    /**
     * The receipt view passes this raw amount through Formatter.formatAmount before showing it.
     */
    fun setReceiptTotal(value: Long)
    fun setButtonsEnabled(isEnabled: Boolean)
    fun showMessage(saleFlowCallback: SaleFlowCallback)
    fun setProgressVisible(isVisible: Boolean)
    fun collapseDetails()
    fun setIsOpenTicketEnabled(isVisible: Boolean)
    fun showWarning(message: String)
    fun setIsProductsEnabled(isVisible: Boolean)
    fun setReceiptDetailsVisible(isVisible: Boolean)
    fun setIsCustomerVisible(isVisible: Boolean)
    fun setIsLoyaltyEnabled(isVisible: Boolean)
    fun setSearchText(searchText: String)
    fun setIsBarcodeButtonEnabled(isVisible: Boolean)
    fun setIsContainerTicketEnabled(isVisible: Boolean)
    fun setIsCustomTabBannerVisible(isVisible: Boolean)
    fun setIsSearchEnabled(isVisible: Boolean)
    fun setTabEditMode(isVisible: Boolean)
    fun setIsTabsVisible(isVisible: Boolean)
    /**
     * Takes a SalePresenter.SaleViewItems snapshot in one call rather than separate setters.
     */
    fun setDisplayState(items: SalePresenter.SaleViewItems)
    fun setActionButtonVisible(isVisible: Boolean)
    fun setPaymentButtonVisible(isVisible: Boolean)
}
