/*
 * Hosts the trade-items section and swaps its child screens as TradeItemsScreen keys arrive from
 * dorviVo's flow through a Flow2Dispatcher. The dispatcher is created in onViewCreated, bound to
 * dorviVo in onShown and unbound in onHide. On every key change, the dispatcher's listener locks
 * or unlocks the navigation drawer, and ScreenTransitionHandler maps the key to a child fragment.
 * The handler also shows or removes a side menu pane for tablet dual mode and picks an animation.
 * The ITEMS_CHILD_FRAGMENT_TAG tag ties the shown child to isEnabled, and the menu_container pane
 * ties addListener to the menu fragment.
 */
package com.valsalia.presentantion.tradeitems.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bindings.TradeItemsBindingFactory
import com.valsalia.presentantion.Checkable2
import com.valsalia.presentantion.ClickCallback
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ObservableRegistry
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.createTransition
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.flow2.AnimatedScreen
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.TransitionAnimation
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.CategoryScreen
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.CreateCategory
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.CreateSaTaxSettings
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.EditDiscount
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.EditModifier
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.EditProductCategory
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.ItemsScreen
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.ModifiersScreen
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.ProductsList
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.ProductsScreen
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.CategoryReassignProducts
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.RootScreen
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.ScanBarcode
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.ScanScreen
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.CategoryList
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen.TradeItemsHome
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersFragment
import com.valsalia.presentantion.tradeitems.modifiers.edit.EditModifierFeature
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsCreateCategoryDialogFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditDiscountFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductModifiersFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductCategoriesFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsScanBarcodeFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragment
import kotlin.NoWhenBranchMatchedException
import resources2.ResourceIds

class TradeItemsFragment : MainFragment<TradeItemsDorviVo>(), ListenerRegistry, ClickCallback {

    override lateinit var dorviVo: TradeItemsDorviVo
    /**
     * Lateinit: it is read in the key-change listener, so it must be assigned before the first key
     * arrives.
     */
    lateinit var drawerCommunicator: DrawerCommunicator
    /**
     * Assigned only in onViewCreated, so onShown and onHide throw if they run before the view has
     * been created.
     */
    lateinit var dispatcher: Flow2Dispatcher

    override fun onShown() {
        super.onShown()
        // Binding connects dorviVo's flow to the dispatcher; key changes from that point drive the
        // drawer lock and the screen swap.
        dispatcher.bindFlow(dorviVo)
    }

    override fun onHide() {
        // Unbinds before super.onHide, the reverse of the order used in onShown.
        dispatcher.unbind()
        super.onHide()
    }

    override fun onClick() {
        dorviVo.goBack()
    }

    /**
     * The key reaches the menu pane only when a fragment sits in menu_container and implements
     * ObservableRegistry; otherwise it is dropped silently, for example on phones, where the
     * transition handler removes the menu fragment.
     */
    override fun addListener(key: Checkable2) {
        val fragment = this.childFragmentManager.findFragmentById(ResourceIds.menu_container)
        (fragment as? ObservableRegistry)?.addListener(key)
    }

    /**
     * The toggle may be the tagged child fragment itself or that fragment's view.
     */
    override fun isEnabled(): Boolean {
        val fragment = this.childFragmentManager.findFragmentByTag(ITEMS_CHILD_FRAGMENT_TAG)
        return when (val toggle = fragment as? FeatureToggle ?: (fragment?.view as? FeatureToggle)) {
            null -> super.isEnabled()
            else -> toggle.isEnabled().takeIf { it } ?: super.isEnabled()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationContext = requireContext().applicationContext
        (applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses childFragmentManager, so every screen fragment is a child of this fragment and is
        // found by id or tag there.
        dispatcher = Flow2Dispatcher(requireContext(), ScreenTransitionHandler(), childFragmentManager)

        // Only the new key is used; the previous key and the third argument are ignored.
        dispatcher.setListener { _, newKey, _ ->
            val needEnableDrawer = when (newKey as TradeItemsScreen) {
                RootScreen -> false
                // List screens keep the drawer usable on phones or when the fragment is detached
                // (context is null), and lock it on tablets.
                ProductsList, CategoryList, TradeItemsHome, ModifiersScreen -> {
                    val context = context
                    context == null || !ViewUtils.isTablet(context)
                }
                // Detail and edit screens always leave the drawer unlocked.
                ScanScreen, ItemsScreen, CategoryReassignProducts,
                    is ScanBarcode, is CreateCategory, is EditProductCategory,
                    EditModifier, CategoryScreen, is EditDiscount, ProductsScreen,
                    CreateSaTaxSettings -> true
            }
            // The drawer is locked exactly when the drawer is not needed, for example RootScreen
            // gives false, so the drawer is locked.
            drawerCommunicator.setDrawerLocked(!needEnableDrawer)
            // The mediator is reset only when EditModifier is nowhere in the history; it is kept
            // while EditModifier is anywhere in the back stack, even below the current screen.
            if (!dorviVo.flow.getHistorySnapshot().contains(EditModifier)) {
                MediatorManager.editModifierMediator.reset()
            }
        }
    }

    /**
     * containerView is unused; the layout is inflated into getBinding().root and attached to it.
     */
    override fun onBlankViewCreated(containerView: FrameLayout) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Passing true attaches the inflated layout directly to the binding root.
        TradeItemsBindingFactory.inflate(LayoutInflater.from(context), getBinding().root, true)
    }

    /**
     * An inner class so it can reach the fragment's childFragmentManager, context and binding.
     */
    private inner class ScreenTransitionHandler : Flow2Dispatcher.DispatchStep<TradeItemsScreen>() {
        override fun dispatch(from: TradeItemsScreen?, destKey: TradeItemsScreen, direction: Flow2.Direction) {
            transitionTo(from, destKey, direction)
        }

        fun transitionTo(oldKey: TradeItemsScreen?, destKey: TradeItemsScreen, direction: Flow2.Direction) {
            // Hides the keyboard before every transition, so it does not stay open over the next
            // screen.
            ViewUtils.hideKeyboard(requireActivity())
            // On tablets, Checkable2 screens are shown next to the menu pane
            val isDualMode = ViewUtils.isTablet(requireContext()) && (destKey is Checkable2)
            // Singleton keys are matched with ==, while keys that carry data are matched with is,
            // and their fields become the new fragment's arguments.
            val newFragment = when {
                destKey == RootScreen -> {
                    // The same RootScreen key gives the product list on tablets and the menu on
                    // phones.
                    if (ViewUtils.isTablet(requireContext())) {
                        TradeItemsListProductsFragment()
                    } else {
                        TradeItemsMenuFragment()
                    }
                }
                destKey == ProductsList -> TradeItemsListProductsFragment()
                destKey == CategoryList -> TradeItemsListProductCategoriesFragment()
                destKey == TradeItemsHome -> TradeItemsListDiscountsFragment()
                destKey == CategoryScreen -> TradeItemsProductFragment.createInstance()
                destKey is EditProductCategory -> TradeItemsEditProductCategoryFragment.newInstance(destKey.id, destKey.forProduct)
                destKey == CreateCategory -> TradeItemsCreateCategoryDialogFragment()
                destKey is EditDiscount -> TradeItemsEditDiscountFragment.newInstance(destKey.id)
                destKey is ScanBarcode -> TradeItemsScanBarcodeFragment.newInstance(destKey.variantId, destKey.type)
                destKey == CategoryReassignProducts -> TradeItemsReassignProductsFragment.create()
                destKey is ItemsScreen || destKey is ScanScreen -> TradeItemsVariantFragment.newInstance()
                destKey is ProductsScreen -> TradeItemsEditProductModifiersFragment.create()
                destKey == ModifiersScreen -> ModifiersFragment()
                // Throws ClassCastException unless the mediator's current component implements
                // EditModifierFeature.FragmentProvider.
                destKey == EditModifier -> (MediatorManager.editModifierMediator.component as EditModifierFeature.FragmentProvider).createFragment()
                destKey == CreateSaTaxSettings -> SaSettingsEditTaxFragment()
                else -> throw NoWhenBranchMatchedException()
            }

            // The !! throws if the inflated layout has no items_container.
            val container = getBinding().root.findViewById<FrameLayout>(ResourceIds.items_container)!!

            // This is the menu pane currently shown, if any; it decides below whether the pane
            // needs to be added or removed.
            val fragment = childFragmentManager.findFragmentById(ResourceIds.menu_container)

            val visibility = ViewUtils.toVisibility(isDualMode)
            // Both views may be absent from the layout, hence the safe calls; they become visible
            // only in dual mode.
            getBinding().root.findViewById<View>(ResourceIds.menu_container)?.visibility = visibility
            getBinding().root.findViewById<View>(ResourceIds.menu_divider)?.visibility = visibility
            if (isDualMode) {
                // The menu is added only when missing, so moving between two dual-mode screens
                // keeps the same menu fragment.
                if (fragment == null) {
                    childFragmentManager.beginTransaction()
                            .replace(ResourceIds.menu_container, TradeItemsMenuFragment())
                            .commit()
                }
            } else {
                // Leaving dual mode removes the menu fragment, after which addListener finds
                // nothing in menu_container.
                if (fragment != null) {
                    childFragmentManager.beginTransaction()
                            .remove(fragment)
                            .commit()
                }
            }

            // Screens that are not AnimatedScreen switch without animation, CreateCategory gets
            // the default transition, and other animated screens use the context's transition,
            // which is null if the fragment is detached.
            val animation = if (destKey !is AnimatedScreen) {
                null
            } else if (destKey == CreateCategory) {
                TransitionAnimation.DefaultTransition()
            } else {
                context?.let { context ->
                    context.createTransition()
                }
            }

            // The tag lets isEnabled find this child later.
            showFragment(newFragment, container, ITEMS_CHILD_FRAGMENT_TAG, animation)
        }
    }

    companion object {
        /**
         * Shared by showFragment and isEnabled, so both refer to the same child fragment.
         */
        private const val ITEMS_CHILD_FRAGMENT_TAG = "items_child_fragment_tag"
    }
}
