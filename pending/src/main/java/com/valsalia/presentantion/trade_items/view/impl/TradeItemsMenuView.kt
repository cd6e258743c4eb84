/*
 * Trade items menu screen with three radio buttons (products, categories, discounts), a
 * back-office help banner and a drawer button. Each click is forwarded to TradeItemsMenuPresenter
 * or DrawerCommunicator. Dependencies are injected in init. The presenter is attached when the
 * view enters the window and detached when it leaves, and in between it drives the view through
 * setSelectedMenuByKey, setBackOfficeBannerVisible and showNoInternetMessage. In the layout editor
 * only inflation happens.
 */
package com.valsalia.presentantion.trade_items.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioButton
import com.valsalia.R.id as ViewIds
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MenuSelection
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.showMessage
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.navigation.NavigationDrawerHost
import com.valsalia.presentantion.trade_items.key.TradeItemsKey
import com.valsalia.presentantion.trade_items.presenter.TradeItemsMenuPresenter
import com.valsalia.presentantion.trade_items.view.TradeItemsView
import com.valsalia.sale.R
import javax.inject.Inject

class TradeItemsMenuView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), NavigationDrawerHost, TradeItemsView {

    /**
     * Always true, so this screen never blocks opening the navigation drawer.
     */
    override val canOpenNavigationDrawer: Boolean = true

    /**
     * Filled by the inject call in init. Reading it before injection, or in edit mode, would throw
     * because it is lateinit.
     */
    @Inject
    lateinit var presenter: TradeItemsMenuPresenter

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    init {
        View.inflate(context, R.layout.view_trade_items_menu, this)

        if (isInEditMode.not()) {
            (context.applicationContext as AndroidApplication)
                    .viewComponent()
                    .inject(this)

            // setCompoundDrawablesWithIntrinsicBounds takes drawables as left, top, right, bottom.
            // Tablets therefore get the icon on the right of each radio button and phones get it
            // on the left, using the same three drawables.
            if (isTablet(context)) {
                findViewById<RadioButton>(ViewIds.tmi_products)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(
                                R.drawable.ic_items_with_radiobutton), null)
                findViewById<RadioButton>(ViewIds.tmi_product_categories)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(R.drawable.ic_categories_with_radiobutton), null)
                findViewById<RadioButton>(ViewIds.tmi_discounts)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(R.drawable.ic_discounts_with_radiobutton), null)
            }
            else {
                findViewById<RadioButton>(ViewIds.tmi_products)
                        .setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.drawable.ic_items_with_radiobutton), null, null, null)
                findViewById<RadioButton>(ViewIds.tmi_product_categories)
                        .setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.drawable.ic_categories_with_radiobutton), null, null, null)
                findViewById<RadioButton>(ViewIds.tmi_discounts)
                        .setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.drawable.ic_discounts_with_radiobutton), null, null, null)
            }

            // Listeners are set only after injection because every lambda dereferences presenter
            // or drawerCommunicator.
            findViewById<RadioButton>(ViewIds.tmi_products)
                    .setOnClickListener { presenter.selectProducts() }
            findViewById<RadioButton>(ViewIds.tmi_product_categories)
                    .setOnClickListener { presenter.selectProductCategories() }
            findViewById<RadioButton>(ViewIds.tmi_discounts)
                    .setOnClickListener { presenter.selectDiscounts() }
            // Both banner callbacks go to the presenter, which is expected to react, for example
            // by calling setBackOfficeBannerVisible.
            findViewById<BackOfficeTradeItemsBannerView>(ViewIds.help_back_office_banner_items)
                    .setGotItButtonClickListener { presenter.onGotIt() }
            findViewById<BackOfficeTradeItemsBannerView>(ViewIds.help_back_office_banner_items)
                    .setGoToBackofficeButtonClickListener { presenter.onGoToBackOffice() }

            findViewById<ImageButton>(ViewIds.button_menu).setOnClickListener {
                drawerCommunicator.openNavigationDrawer()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode.not()) {
            // Attaching here rather than in init links the presenter's lifetime to the window.
            // Each attach is paired with the detach in onDetachedFromWindow.
            presenter.attachView(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Uses the same edit-mode guard as the attach, and the presenter is released before super
        // runs.
        if (isInEditMode.not()) {
            presenter.detachView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Only a TradeItemsKey.MenuSectionKey with a non-null menuSection selects a button. For
     * example, PRODUCTS checks tmi_products, while a key of another type or a null section falls
     * through to presenter.showDefault().
     */
    override fun setSelectedMenuByKey(key: MenuSelection.MenuSelectionKey) {
        (key as? TradeItemsKey.MenuSectionKey)
                ?.menuSection
                ?.let {
                    val menu: RadioButton? = when (it) {
                        TradeItemsKey.MenuSectionKey.MenuSection.PRODUCTS ->
                            findViewById(ViewIds.tmi_products)
                        TradeItemsKey.MenuSectionKey.MenuSection.PRODUCT_CATEGORIES ->
                            findViewById(ViewIds.tmi_product_categories)
                        TradeItemsKey.MenuSectionKey.MenuSection.DISCOUNTS ->
                            findViewById(ViewIds.tmi_discounts)
                    }
                    // Setting isChecked from code does not trigger the click listeners, so this
                    // does not call back into the presenter's select methods.
                    menu?.isChecked = true
                } ?: presenter.showDefault()
    }

    override fun setBackOfficeBannerVisible(visible: Boolean) {
        // The banner is looked up by ID on each call. Hiding it leaves its button listeners in
        // place.
        findViewById<BackOfficeTradeItemsBannerView>(ViewIds.help_back_office_banner_items)
                .visibility = visible.toVisibility()
    }

    override fun showNoInternetMessage() {
        showMessage(context.getText(R.string.no_internet))
    }
}
