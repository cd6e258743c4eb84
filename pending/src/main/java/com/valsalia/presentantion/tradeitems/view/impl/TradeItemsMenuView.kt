/*
 * A trade-items menu view that inflates its layout, gets its presenter and drawer communicator
 * injected from the application component, and forwards taps on three section radio buttons, the
 * back-office banner's two buttons and the menu button to them. The presenter is attached while
 * the view is in a window. While attached, it drives the view through setBackOfficeBannerVisible,
 * showNoInternetMessage and setSelectedMenuByKey. Every child lookup goes through findCachedView,
 * which keeps found views in a per-view map.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioButton
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.ViewUtils.toVisibility
import com.valsalia.sale.R
import javax.inject.Inject
import ld.ViewIds
import mg.Menu
import mg.NavigationDrawer
import tj.TradeItemsMenuKey
import uj.TradeItemsPresenter
import vj.TradeItemsMenuContract

class TradeItemsMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr),
    TradeItemsMenuContract, NavigationDrawer.Callbacks {

    /**
     * Filled by the inject call in init, which runs only outside edit mode. The listeners that
     * read these fields are registered only in that same branch.
     */
    @Inject
    lateinit var presenter: TradeItemsPresenter

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * Keyed by view id and holding only views that were found. An id that resolved to null is
     * searched for again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Reported to the navigation drawer as always true for this view.
     */
    override val canOpenNavigationDrawer = true

    init {
        // This must run before any lookup, since findCachedView searches the inflated children.
        // The !! calls below throw if the layout lacks one of these ids.
        inflate(context, R.layout.view_trade_items_menu, this)

        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).getAppComponent().inject(this)

            // On tablets each icon goes in the right slot, the third argument of
            // setCompoundDrawablesWithIntrinsicBounds. On other devices it goes in the left slot,
            // the first argument.
            if (ViewUtils.isTablet(context)) {
                findCachedView<RadioButton>(ViewIds.v_items_with_radiobutton_menu)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        context.resources.getDrawable(R.drawable.ic_items_with_radiobutton), null)

                findCachedView<RadioButton>(ViewIds.v_categories_with_radiobutton_menu)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        context.resources.getDrawable(R.drawable.ic_categories_with_radiobutton), null)

                findCachedView<RadioButton>(ViewIds.rb_discounts)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        context.resources.getDrawable(R.drawable.ic_discounts_with_radiobutton), null)
            } else {
                findCachedView<RadioButton>(ViewIds.v_items_with_radiobutton_menu)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(R.drawable.ic_items_with_radiobutton),
                        null,null, null)
                findCachedView<RadioButton>(ViewIds.v_categories_with_radiobutton_menu)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(R.drawable.ic_categories_with_radiobutton),
                        null, null, null)

                findCachedView<RadioButton>(ViewIds.rb_discounts)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(R.drawable.ic_discounts_with_radiobutton),
                        null, null, null)
            }

            findCachedView<RadioButton>(ViewIds.v_items_with_radiobutton_menu)!!
                .setOnClickListener(::onProductsClicked)

            findCachedView<RadioButton>(ViewIds.v_categories_with_radiobutton_menu)!!
                .setOnClickListener(::onCategoriesClicked)

            findCachedView<RadioButton>(ViewIds.rb_discounts)!!
                .setOnClickListener(::onDiscountsClicked)

            // The banner is looked up twice, but the second lookup is served from viewCache.
            findCachedView<BackOfficeTradeItemsBannerView>(ViewIds.v_backoffice_trade_items_banner)!!
                .setGotItButtonClickListener {
                    presenter.onGotItClicked()
                }

            findCachedView<BackOfficeTradeItemsBannerView>(ViewIds.v_backoffice_trade_items_banner)!!
                .setGoToBackofficeButtonClickListener {
                    presenter.onGoToBackofficeClicked()
                }

            findCachedView<ImageButton>(ViewIds.ib_menu)!!.setOnClickListener(::onMenuButtonClicked)
        }
    }

    private fun onProductsClicked(v: View) {
        presenter.onProductsSelected()
    }

    private fun onCategoriesClicked(v: View) {
        presenter.onCategoriesSelected()
    }

    private fun onDiscountsClicked(v: View) {
        presenter.onDiscountsSelected()
    }

    private fun onMenuButtonClicked(v: View) {
        drawerCommunicator.openDrawer()
    }

    override fun setBackOfficeBannerVisible(visible: Boolean) {
        findCachedView<BackOfficeTradeItemsBannerView>(ViewIds.v_backoffice_trade_items_banner)!!
            .visibility = visible.toVisibility()
    }

    override fun showNoInternetMessage() {
        ViewUtils.showSnackbar(this, context.getText(R.string.no_internet))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is attached after super, and detached in onDetachedFromWindow before
        // super. It therefore holds this view only between those two window callbacks.
        if (!isInEditMode) {
            presenter.attachView(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.detachView(this)
        }
        super.onDetachedFromWindow()
    }

    override fun setSelectedMenuByKey(key: Menu.MenuKey) {
        (key as? TradeItemsMenuKey)?.section.let {
            if (it == null) {
                presenter.selectDefaultSection()
            } else {
                // The when has no else branch, so these three cases cover every Section value. For
                // example, DISCOUNTS checks the rb_discounts button.
                val button: CompoundButton? = when(it) {
                    TradeItemsMenuKey.Section.PRODUCTS ->
                        findCachedView<RadioButton>(ViewIds.v_items_with_radiobutton_menu)

                    TradeItemsMenuKey.Section.PRODUCT_CATEGORIES ->
                        findCachedView<RadioButton>(ViewIds.v_categories_with_radiobutton_menu)

                    TradeItemsMenuKey.Section.DISCOUNTS ->
                        findCachedView<RadioButton>(ViewIds.rb_discounts)
                }
                // Setting isChecked in code does not fire the click listeners set in init, so the
                // presenter is not called back for this selection.
                button?.isChecked = true
            }
        }
    }

    /** Looks a child view up by id, remembering found views for later calls. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked. A wrong T surfaces as a ClassCastException where the result is
        // used, not here.
        return view as T?
    }
}
