/*
 * Hosts a side menu of trade-item sections whose buttons ask the view model to navigate.
 * Dependencies are injected and the state and event collectors start in onCreate. The collectors
 * run only while the fragment is STARTED, so they touch the binding only after the view exists.
 * onBindingReady then sets the icons and click handlers. Through ObservableRegistry, the shown
 * screen is reported back via addListener, which checks the matching button.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.TradeItemsMenuBinding
import com.valsalia.showSnackbar
import com.valsalia.presentantion.Checkable2
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ObservableRegistry
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsMenuViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.DrawableRes
import resources.StringRes

class TradeItemsMenuFragment : BaseFragment<TradeItemsMenuBinding>(), ObservableRegistry,
    MainFragment.DrawerLockable {

    private val vm: TradeItemsMenuViewModel by diViewModels()

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * Always reports the drawer as locked while this fragment is shown.
     */
    override fun isLocked() = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TradeItemsMenuBinding = TradeItemsMenuBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)

        // Both collectors are tied to the fragment lifecycle, not the view lifecycle. They stop at
        // onStop and start again at each onStart.
        listenToUiState()
        listenToActions()
    }

    override fun onBindingReady(binding: TradeItemsMenuBinding) {
        super.onBindingReady(binding)
        setupViews()
    }

    private fun setupViews() {
        with(binding) {
            // Each selector is set as the start (relative) drawable, so it sits on the right in
            // right-to-left layouts. Passing the theme lets the selector resolve theme attributes.
            tvTradeItemsCategoryList.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    DrawableRes.navigation_icon_tradeitems_category_selector,
                    requireContext().theme
                ),
                null, null, null
            )
            tvTradeItemsProductsList.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    DrawableRes.navigation_icon_tradeitems_products_selector,
                    requireContext().theme
                ),
                null, null, null
            )
            tvTradeItemsModifiers.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    DrawableRes.navigation_icon_tradeitems_modifiers_selector,
                    requireContext().theme
                ),
                null, null, null
            )
            tvTradeItemsHome.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    DrawableRes.navigation_icon_tradeitems_home_selector,
                    requireContext().theme
                ),
                null, null, null
            )
        }
        with(binding) {
            // Clicks only request navigation. Which button becomes checked is set later, when the
            // shown screen is reported through addListener.
            tvTradeItemsCategoryList.setOnClickListener { vm.goToCategories() }
            tvTradeItemsProductsList.setOnClickListener { vm.goToItemsList() }
            tvTradeItemsHome.setOnClickListener { vm.goToImport() }
            tvTradeItemsModifiers.setOnClickListener { vm.goToBulkEdit() }
            rvFirstLaunch.setGotItButtonClickListener { vm.onDisableBannerClick() }
            rvFirstLaunch.setGoToBackofficeButtonClickListener { vm.onBackOfficeClick() }
            // drawerCommunicator is available here only because it was injected in onCreate,
            // before the view was built.
            tvTitleWithBurgerMenu.setOnClickListener { drawerCommunicator.openDrawer() }
        }
    }

    override fun addListener(key: Checkable2) {
        // The root screen has no button of its own. It is sent on to categories, and nothing is
        // checked for it.
        if (key == TradeItemsScreen.RootScreen) {
            vm.goToCategories()
            return
        }
        // For example, ProductsList maps to tvTradeItemsProductsList, which is then checked. An
        // unlisted key maps to null, so no button changes.
        val toggleButton: CompoundButton? = when (key) {
            TradeItemsScreen.CategoryList -> binding.tvTradeItemsCategoryList
            TradeItemsScreen.ProductsList -> binding.tvTradeItemsProductsList
            TradeItemsScreen.TradeItemsHome -> binding.tvTradeItemsHome
            TradeItemsScreen.ModifiersScreen -> binding.tvTradeItemsModifiers
            else -> null
        }
        toggleButton?.isChecked = true
    }

    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each NoInternet event shows the back-office snackbar once. Events arriving
                // while stopped are not collected here.
                vm.events.collectLatest {
                    when (it) {
                        // The when covers a single event type, so a new MenuEvent needs its own
                        // branch here.
                        TradeItemsMenuViewModel.MenuEvent.NoInternet -> showSnackbar()
                    }
                }
            }
        }
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels unfinished handling when a newer state arrives. Because
                // setGotItVisibility returns at once, each received state is still applied.
                vm.uiState.collectLatest {
                    setGotItVisibility(it.isHelpBannerEnabled)
                }
            }
        }
    }

    /**
     * This method reads the binding, so callers must only use it while the view exists.
     */
    fun setGotItVisibility(isVisible: Boolean) {
        binding.rvFirstLaunch.visibility = isVisible.toVisibility()
    }

    private fun showSnackbar() {
        // requireView throws if there is no view. This call only runs from the STARTED collector,
        // where the view is present.
        requireView().showSnackbar(getText(StringRes.back_available_via_backoffice))
    }
}
