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
import animation.SaleItemAnimatorNotifier
import app.permission.ProductsDorviVo
import app.resources.DrawableIds
import app.ui.binding.SalesScreenBinding
import app.model.nameOrFallback
import com.valsalia.presentantion.Resettable
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.addTextChangedCallback
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.findParentFragment
import com.valsalia.presentantion.core.getDrawableCompat
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isPortraitLayout
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.showKeyboard
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.toVisibilityOrInvisible
import com.valsalia.presentantion.sale.activity.PointReceiver
import com.valsalia.presentantion.sale.activity.SaleActivityFragment
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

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
    lateinit var saleItemAnimatorNotifier: SaleItemAnimatorNotifier

    @Inject
    lateinit var productsDorviVo: ProductsDorviVo

    /**
     * Scoped to the enclosing SaleActivityFragment, so fragments under it share this view model.
     */
    private val viewModel by diViewModels<ProductViewModel> { findParentActivityFragment() }
    private val isTabletDevice by lazy { DeviceUtils.isTablet(requireContext()) }
    private var searchActive = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SalesScreenBinding.inflate(inflater, container, false)

    override fun onBindingCreated(binding: SalesScreenBinding) {
        super.onBindingCreated(binding)

        binding.rightIcon.setOnClickListener(::onMenuClick)
        binding.leftIcon.setOnClickListener(::onAddClick)
        binding.subtitleText?.setOnClickListener(::onBackClick)
        binding.receiptTitle?.setOnClickListener(::onTicketDetailsClick)
        binding.searchField.addTextChangedCallback(::onQueryChanged)
        binding.firstIcon.setOnClickListener(::onSearchClick)
        binding.secondIcon?.setOnClickListener(::onSearchClose)
        binding.thirdIcon.setOnClickListener(::onClearTextClick)
        binding.secondReceiptActionButton?.setImageDrawable(requireContext().getDrawableCompat(
                DrawableIds.secondReceiptActionIcon))
        binding.receiptActionButton?.setImageDrawable(requireContext().getDrawableCompat(
                DrawableIds.receiptActionIcon))

        binding.productsContent.setDorviVo(productsDorviVo)

        // Reselecting the current tab reloads the data.
        binding.salesTabs?.setOnTabReselected { viewModel.refresh() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .injectProductsFragment(this)
        // Collectors run only while the fragment is at least STARTED. They are cancelled on stop
        // and relaunched on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.actions.collectLatest(::applyAction) }
                launch {
                    // Layouts without a receipt title produce no point stream, so nothing is
                    // collected there.
                    binding.receiptTitle?.clickPoints?.collectLatest { point ->
                        binding.receiptTitle?.let { receiptTitle ->
                            // Hands the point to the nearest enclosing fragment that accepts it.
                            var fragment: Fragment? = receiptTitle.findParentFragment()
                            while (fragment != null && fragment !is PointReceiver) {
                                fragment = fragment.parentFragment
                            }
                            (fragment as PointReceiver?)?.receivePoint(point)
                        }
                    }
                }
                // Item animations are forwarded only in the portrait layout. This is checked each
                // time collection restarts.
                if (requireContext().isPortraitLayout()) {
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
        // Read before bottomBar is updated below, so this holds the previous search state. It is
        // true only when search was just active and now is not, which is the moment of leaving
        // search.
        val singleMode = bottomBar.isVisible && !state.isSearchActive
        firstIcon.isEnabled = state.isInputEnabled
        footer?.isVisible = !state.isSearchActive
        overlay?.isVisible = !state.isSearchActive
        bottomBar.isVisible = state.isSearchActive
        leftIcon.isEnabled = state.isAddEnabled
        receiptTitle?.isEnabled = state.isTitleEnabled
        leftIcon.visibility = state.isAddVisible.toVisibility()
        notification.visibility = state.isNotificationVisible.toVisibility()
        notification.update(
            state.notificationCount,
            state.isNotificationHighlighted,
            state.notificationTint
        )

        // On tablets these header views are not driven by state.
        if (isTabletDevice.not()) {
            salesTabs?.visibility = state.isSalesTabsVisible.toVisibility()
            customTabBanner?.visibility = state.isCustomTabBannerVisible.toVisibility()
            firstIcon.visibility = state.isFirstIconVisible.toVisibility()
            subtitleText?.text = formatReceiptTitle(state)
            titleText?.text = state.titleText
            header?.visibility = state.isHeaderVisible.toVisibility()
            mainTabFilter.visibility = state.isMainTabFilterVisible.toVisibility()
            titleText?.visibility = state.isTitleVisible.toVisibility()
            closeIcon?.visibility = state.isTitleVisible.toVisibility()
            customerButton?.visibility = state.isCustomerButtonVisible.toVisibility()
            receiptActionButton?.visibility = state.isReceiptActionVisible.toVisibility()
            updateSearchIcon(state.isSearchIconVisible)
        }

        // The field is overwritten from state only during search. Keeping the selection stops the
        // cursor jumping while the user types.
        if (state.isSearchActive) {
            searchField.setTextPreservingSelection(state.searchQuery)
        }

        // Outside search the field cannot take focus, so taps on it never open the keyboard.
        searchField.isFocusable = state.isSearchActive
        searchField.isFocusableInTouchMode = state.isSearchActive
        searchField.isEnabled = state.isInputEnabled

        // On leaving search, focus moves off the field to the overlay, or to the footer if there
        // is no overlay, and the keyboard is closed. A second pass runs 200 ms later.
        if (singleMode) {
            searchField.clearFocus()
            (overlay ?: footer)?.requestFocus()
            searchField.hideKeyboard()
            // The weak reference keeps this delayed task from holding the field after the view is
            // gone. The task does nothing once the field is detached.
            Handler(Looper.getMainLooper()).postDelayed(ShowKeyboard(WeakReference(searchField)), 200)
        }

        // Tablets always show this button. Phones show it only while there is query text.
        thirdIcon.visibility = (isTabletDevice || state.searchQuery.isNotEmpty()).toVisibilityOrInvisible()
        thirdIcon.isEnabled = state.isInputEnabled
        secondIcon?.isEnabled = state.isInputEnabled
    }

    // Hides the keyboard once more after the delay, if the field is still attached.
    private class ShowKeyboard(private val reference: WeakReference<EditText>) : Runnable {
        override fun run() {
            reference.get().orAttached()?.hideKeyboard()
        }
    }

    private fun formatReceiptTitle(state: ProductViewModel.State): String {
        val placement = state.placement

        val placementTitle = placement?.nameOrFallback(stringResources)

        return placementTitle.orEmpty()

    }

    private fun applyAction(action: ProductViewModel.Action) = when (action) {
        ProductViewModel.Action.FocusSearch -> with(binding.searchField) {
            requestFocus()
            showKeyboard()
        }
    }

    private fun updateSearchIcon(isIconSearchVisible: Boolean) {
        if (isIconSearchVisible) {
            binding.rightIcon.setImageResource(DrawableIds.backIcon)
        } else {
            binding.rightIcon.setImageResource(DrawableIds.menuIcon)
        }

        // Remembered so the right icon acts as back during search and opens the drawer otherwise.
        this.searchActive = isIconSearchVisible
    }

    private fun onMenuClick(view: View) {
        if (searchActive) viewModel.back()
        else drawerCommunicator.openDrawer()
    }

    private fun onAddClick(view: View) = viewModel.addProduct()

    private fun onBackClick(view: View) = viewModel.back()

    private fun onTicketDetailsClick(view: View) = with(viewModel) {
        AnalyticsHub.emit(AnalyticsEvent.VIEW_TICKET_DETAILS_SMARTPHONE)
        openTicketDetails()
    }

    private fun onQueryChanged(query: String) = with(viewModel) {
        // Text changes are passed on only during search.
        when (state.value.isSearchActive) {
            true -> updateQuery(query)
            false -> Unit
        }
    }

    private fun onSearchClick(view: View) = viewModel.apply {
        AnalyticsHub.emit(AnalyticsEvent.SEARCH_ITEM)
        setSearchActive(true)
    }

    private fun onSearchClose(view: View) = viewModel.apply {
        setSearchActive(false)
    }

    /**
     * On tablets this button closes search. On phones it empties the field, and while search is
     * active that reaches updateQuery as an empty query.
     */
    private fun onClearTextClick(view: View) = when (isTabletDevice) {
        true -> viewModel.setSearchActive(false)
        false -> binding.searchField.text.clear()
    }

    // Walks up the fragment hierarchy to the enclosing sale activity fragment.
    private fun findParentActivityFragment(): ViewModelStoreOwner {
        var fragment: Fragment? = this
        while (fragment != null && fragment !is SaleActivityFragment) {
            fragment = fragment.parentFragment
        }
        // Throws IllegalArgumentException when no SaleActivityFragment encloses this fragment.
        return requireNotNull(fragment)
    }

}

/**
 * Null when the field is null or no longer attached to a window, so callers skip work on a
 * destroyed view.
 */
private fun EditText?.orAttached(): EditText? = this.takeIf { it?.isAttachedToWindow == true }
