/*
 * Drives the sale products screen, binding a shared ProductViewModel to the toolbar, the search
 * field and the tabs. Dependencies are injected in onCreate, which also starts the collectors of
 * view-model state and one-off events while the fragment is at least STARTED. Each state is pushed
 * whole through applyState, which sets visibility, enablement and focus. Clicks go back to the
 * view model, the drawer or analytics. The searchActive flag links updateSearchIcon to
 * onMenuClick, so the same menu button either opens the drawer or leaves search.
 */
package com.valsalia.presentantion.sale.sales.product

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.service.FormatterParser
import domain.LabelFormatter
import animation.AnimatorNotifier
import app.permission.ProductsDorviVo
import app.resources.DrawableIds
import app.ui.binding.SalesScreenBinding
import app.merchants.ui.nameOrFallback
import com.valsalia.presentantion.Resettable
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.getDrawableCompat
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isPortrait
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.showKeyboard
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.toVisibleOrInvisible
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.sale.activity.SaleTouchListener
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Resettable is fulfilled by handing the reset to the products content view.
 */
class ProductsFragment : BaseFragment<SalesScreenBinding>(), Resettable {
    override fun reset() {
        binding.productsContent.reset()
    }

    @Inject
    lateinit var productService: FormatterParser

    @Inject
    lateinit var imageLoader: LabelFormatter

    @Inject
    lateinit var stringResources: StringProvider

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    @Inject
    lateinit var saleItemAnimatorNotifier: AnimatorNotifier

    @Inject
    lateinit var productsDorviVo: ProductsDorviVo

    /**
     * Scoped to the enclosing SaleFragment, so fragments under it share this view model.
     */
    private val viewModel by diViewModels<ProductViewModel>(ownerProducer = { findParentActivityFragment() })
    /**
     * Lazy, so it is computed on first use and then fixed, and it needs the fragment to be
     * attached to a context by then.
     */
    private val isTabletDevice by lazy { DeviceUtils.isTablet(requireContext()) }
    /**
     * Written only by updateSearchIcon, which applyState calls on phones alone, so on tablets it
     * stays false and the menu button always opens the drawer.
     */
    private var searchActive = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SalesScreenBinding.inflate(inflater, container, false)

    /**
     * Views reached with ?. exist only in some layouts, such as phone or tablet, so their
     * listeners are skipped where the view is absent.
     */
    override fun onBindingReady(binding: SalesScreenBinding) {
        super.onBindingReady(binding)

        binding.menuIcon.setOnClickListener(::onMenuClick)
        binding.scanIcon?.setOnClickListener(::onAddClick)
        binding.toolbarSubtitle?.setOnClickListener(::onBackClick)
        binding.currentReceiptTitle?.setOnClickListener(::onTicketDetailsClick)
        binding.searchInput.onTextChanged(::onQueryChanged)
        binding.searchIcon.setOnClickListener(::onSearchClick)
        binding.navigationIcon.setOnClickListener(::onSearchClose)
        binding.clearIcon.setOnClickListener(::onClearTextClick)
        binding.secondaryReceiptActionButton?.setImageDrawable(requireContext().getDrawableCompat(
                DrawableIds.secondReceiptActionIcon))
        binding.receiptActionButton?.setImageDrawable(requireContext().getDrawableCompat(
                DrawableIds.receiptActionIcon))

        binding.productsContent.setRouter(productsDorviVo)

        // Reselecting the current tab returns to the sale page, closing an opened category.
        binding.salesTabs?.setOnTabReselected { viewModel.onSalePageSelected() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
        // Each collector is cancelled when the fragment drops below STARTED and started again when
        // it returns, so state is re-applied after every restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.eventFlow.collectLatest(::applyAction) }
                launch {
                    // If the receipt title view is missing, the safe call skips this collector
                    // entirely, and the inner let guards against the view being gone when a point
                    // arrives.
                    binding.currentReceiptTitle?.observeCenter()?.collectLatest { point ->
                        binding.currentReceiptTitle?.let { receiptTitle ->
                            // Hands the point to the nearest enclosing fragment that accepts it.
                            var fragment: Fragment? = ViewUtils.findFragment(receiptTitle)
                            while (fragment != null && fragment !is SaleTouchListener) {
                                fragment = fragment.parentFragment
                            }
                            (fragment as SaleTouchListener?)?.onTouchPoint(point)
                        }
                    }
                }
                // Orientation is checked each time collection restarts, and in landscape item
                // animations are not passed to the notifier.
                if (requireContext().isPortrait()) {
                    launch {
                        binding.productsContent.itemAnimation.collect { view ->
                            saleItemAnimatorNotifier.onItemAnimation(view)
                        }
                    }
                }
            }
        }
    }

    private fun applyState(state: ProductViewModel.State) = with(binding) {
        // Read before bottomBar is updated below, so it compares the previous state's search with
        // the new one. For example, the previous state had search active, so the bar is visible,
        // and the new state turns search off: singleMode becomes true and focus and keyboard
        // handling run once. If search stays off, the bar is already hidden and it stays false.
        val singleMode = bottomBar.isVisible && !state.isSearchActive
        searchIcon.isEnabled = state.isSaleAvailable()
        customerContainer?.isVisible = !state.isSearchActive
        toolbarContent?.isVisible = !state.isSearchActive
        bottomBar.isVisible = state.isSearchActive
        scanIcon?.isEnabled = state.isCameraAvailable()
        currentReceiptTitle?.isEnabled = state.isShiftOpened()
        scanIcon?.visibility = state.isCameraAllowed().toVisibility()
        notificationView.visibility = state.isMenuVisible().toVisibility()
        notificationView.updateBadges(
            state.hasNoInternet,
            state.isNewVersionAvailable,
            state.getBadgeText()
        )

        // These toolbar, tab and header views are managed only on phones.
        if (isTabletDevice.not()) {
            salesTabs?.visibility = state.isSearchInactive().toVisibility()
            customTabBanner?.visibility = state.showCustomTabBanner().toVisibility()
            searchIcon.visibility = state.isNotEditing().toVisibility()
            toolbarSubtitle?.text = formatReceiptTitle(state)
            toolbarTitle?.text = state.getCategoryName()
            headerContainer?.visibility = state.hasShiftOpen().toVisibility()
            mainTabFilter.visibility = state.isFilterTitle().toVisibility()
            toolbarTitle?.visibility = state.isCategoryOpen().toVisibility()
            toolbarIcon?.visibility = state.isCategoryOpen().toVisibility()
            customerButton?.visibility = state.isShiftOpenAgain().toVisibility()
            receiptActionButton?.visibility = state.isShiftOpen.toVisibility()
            updateSearchIcon(state.isSearchActive)
        }

        // The query is written back only while searching, and setTextPreservingSelection keeps the
        // cursor where the user left it.
        if (state.isSearchActive) {
            searchInput.setTextPreservingSelection(state.searchQuery)
        }

        // Focusability follows search, so the field cannot take focus while search is off.
        searchInput.isFocusable = state.isSearchActive
        searchInput.isFocusableInTouchMode = state.isSearchActive
        searchInput.isEnabled = state.isSaleAvailable()

        if (singleMode) {
            searchInput.clearFocus()
            (toolbarContent ?: customerContainer)?.requestFocus()
            searchInput.hideKeyboard()
            // A second hide is posted 200 ms later through a weak reference, so the queued
            // runnable does not keep the field alive if the view goes away in the meantime.
            Handler(Looper.getMainLooper()).postDelayed(ShowKeyboard(WeakReference(searchInput)), 200)
        }

        // On tablets the button always shows because it closes search. On phones it shows only
        // when there is text to clear, and "invisible" keeps its layout space.
        clearIcon.visibility = (isTabletDevice || state.searchQuery.isNotEmpty()).toVisibleOrInvisible()
        clearIcon.isEnabled = state.isSaleAvailable()
        navigationIcon.isEnabled = state.isSaleAvailable()
        // Each icon's frame (its art with its word) shows and hides with it.
        listOfNotNull(menuIcon, clearIcon, searchIcon, scanIcon, receiptActionButton, customerButton).forEach { (it.parent as View).visibility = it.visibility }
    }

    // Hides the keyboard once more after the delay, if the field is still attached.
    private class ShowKeyboard(private val reference: WeakReference<EditText>) : Runnable {
        override fun run() {
            reference.get().orAttached()?.hideKeyboard()
        }
    }

    /**
     * Gives an empty string when the state has no custom tab or its name resolves to null.
     */
    private fun formatReceiptTitle(state: ProductViewModel.State): String {
        val placement = state.getCustomTab()

        val placementTitle = placement?.nameOrFallback(stringResources)

        return placementTitle.orEmpty()

    }

    /**
     * Exhaustive when over the event type, so adding an event makes this fail to compile until it
     * is handled.
     */
    private fun applyAction(action: ProductViewModel.UiEvent) = when (action) {
        ProductViewModel.UiEvent.ShowSearchKeyboard -> with(binding.searchInput) {
            requestFocus()
            showKeyboard()
        }
    }

    /**
     * While searching, the menu button turns into a back button, with its label changed to match.
     * The label is looked up by id and skipped if the layout has none.
     */
    private fun updateSearchIcon(isIconSearchVisible: Boolean) {
        if (isIconSearchVisible) {
            binding.menuIcon.setImageResource(DrawableIds.backIcon)
        } else {
            binding.menuIcon.setImageResource(DrawableIds.menuIcon)
        }
        binding.root.findViewById<android.widget.TextView>(com.valsalia.R.id.menuIconWord)
            ?.setText(if (isIconSearchVisible) com.valsalia.R.string.back else com.valsalia.R.string.icon_menu)

        this.searchActive = isIconSearchVisible
    }

    /**
     * Leaves search while it is active; otherwise it opens the drawer.
     */
    private fun onMenuClick(view: View) {
        if (searchActive) viewModel.onSearchActiveChanged(false)
        else drawerCommunicator.openDrawer()
    }

    private fun onAddClick(view: View) = viewModel.onAddItemClicked()

    private fun onBackClick(view: View) = viewModel.clearOpenedCategory()

    /**
     * Logs the ticket-details event before handing the click to the view model's onSearchClicked.
     */
    private fun onTicketDetailsClick(view: View) = with(viewModel) {
        AnalyticsHub.emit(AnalyticsEvent.VIEW_TICKET_DETAILS_SMARTPHONE)
        onSearchClicked()
    }

    /**
     * Text changes are dropped while search is off, so they never reach the view model as queries.
     */
    private fun onQueryChanged(query: String) = with(viewModel) {
        when (state.value.isSearchActive) {
            true -> onSearchQueryChanged(query)
            false -> Unit
        }
    }

    private fun onSearchClick(view: View) = viewModel.apply {
        AnalyticsHub.emit(AnalyticsEvent.SEARCH_ITEM)
        onSearchActiveChanged(true)
    }

    private fun onSearchClose(view: View) = viewModel.apply {
        onSearchActiveChanged(false)
    }

    /**
     * On tablets this button closes search. On phones it empties the field, and while search is
     * active that reaches onSearchQueryChanged as an empty query.
     */
    private fun onClearTextClick(view: View) = when (isTabletDevice) {
        true -> viewModel.onSearchActiveChanged(false)
        false -> binding.searchInput.text.clear()
    }

    // Walks up the fragment hierarchy to the enclosing sale fragment.
    private fun findParentActivityFragment(): ViewModelStoreOwner {
        // Starts from this fragment itself, so a fragment that is itself a SaleFragment would be
        // its own owner.
        var fragment: Fragment? = this
        while (fragment != null && fragment !is SaleFragment) {
            fragment = fragment.parentFragment
        }
        // Throws IllegalArgumentException when no SaleFragment encloses this fragment.
        return requireNotNull(fragment)
    }

}

/**
 * Gives null both for a null field and for one no longer attached to a window, so the delayed hide
 * does nothing in either case.
 */
private fun EditText?.orAttached(): EditText? = this.takeIf { it?.isAttachedToWindow == true }
