/*
 * Shows a searchable, paged list of products the user can select, sending each toggle, search
 * change, save and close action to the view model. A popup menu next to the toolbar offers
 * select-all and clear-all. While the fragment is resumed, each state emission updates the adapter
 * list, the page progress, the empty view and a blocking loading dialog. The popup binding is
 * inflated once per view, reused every time the popup opens, and released with the adapter and
 * dialog in onDestroyView.
 */
package com.valsalia.presentantion.settings.tax.edit

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.SettingsTaxAppliedProductsBinding
import bindings.TaxPopupBinding
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.presentantion.core.PaginationScrollListener
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.createLoadMoreListener
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.showLoadingDialog
import adapter.ProductSelectionAdapter
import app.ui.support.DimensionUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resources2.DimenRes

class SettingsTaxAppliedProductsFragment : BaseFragment<SettingsTaxAppliedProductsBinding>(), FeatureToggle {

    private val viewModel by diViewModels<SettingsTaxAppliedProductsViewModel>()
    /**
     * The adapter, popup, popup binding and dialog belong to the current view and are nulled in
     * onDestroyView.
     */
    private var adapter: ProductSelectionAdapter? = null
    private var popupWindow: PopupWindow? = null
    private var popupBinding: TaxPopupBinding? = null
    private var loadingDialog: AlertDialog? = null

    companion object {
        private val popupElevation = DimensionUtils.dpToPx(20)
        private val popupOffset = DimensionUtils.dpToPx(8)
    }

    /**
     * Throws if read before onBindingReady or after onDestroyView, when popupBinding is null.
     */
    private val pb get() = requireNotNull(popupBinding)

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = SettingsTaxAppliedProductsBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: SettingsTaxAppliedProductsBinding) {
        super.onBindingReady(binding)
        // Inflated with no parent, so it stays detached until a PopupWindow hosts it as content.
        popupBinding = TaxPopupBinding.inflate(LayoutInflater.from(requireContext()),null,false)
        pb.let {popupBinding->
            binding.backButton.setOnClickListener { viewModel.onCloseClick() }
            binding.saveButton.setOnClickListener {
                viewModel.onSelectClick()
            }
            binding.menuButton.setOnClickListener {
                showPopup()
            }
            // The adapter reports a product id with its new selected flag.
            adapter = ProductSelectionAdapter(requireContext()) { id, selected ->
                viewModel.setProductSelected(id, selected)
            }
            // Each popup action runs first and then closes the popup.
            popupBinding.selectAllButton.setOnClickListener {
                viewModel.onSelectAll()
                dismissPopup()
            }
            popupBinding.clearAllButton.setOnClickListener {
                viewModel.clearSelection()
                dismissPopup()
            }

            binding.recyclerView.apply {
                animation = null
                val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                layoutManager = lm
                adapter = this@SettingsTaxAppliedProductsFragment.adapter
                // The lambdas read the current state value on each scroll, so pagination status
                // and loaded count are never stale values captured at setup.
                addOnScrollListener(
                    PaginationScrollListener(
                        lm, 50,
                        PaginationScrollListener.Callbacks.createLoadMoreListener(
                            viewModel::loadNextPage,
                            { viewModel.state.value.paginationStatus },
                            { viewModel.state.value.products.size }
                        )
                    )
                )
            }
        }
        binding.searchView.setOnUserInputListener { value ->
            viewModel.setSearchQuery(value)
        }
    }

    private fun showPopup() {

        // Closing any earlier popup first detaches pb.root from that window, so it can become the
        // content of the new one.
        dismissPopup()
        val width = resources.getDimensionPixelSize(DimenRes.popupWidth)
        // The popup is anchored at the top, on the start side for right-to-left layouts and on the
        // end side otherwise.
        val gravity = if (requireContext().let(ViewUtils::isRtl)) {
            Gravity.TOP or Gravity.START
        } else {
            Gravity.TOP or Gravity.END
        }

        val popupWindow = PopupWindow(pb.root, width, WRAP_CONTENT, true).also {
            it.isOutsideTouchable = true
            it.isFocusable = true
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        popupWindow.elevation = popupElevation.toFloat()
        val offset = popupOffset
        popupWindow.animationStyle = android.R.style.Animation_Dialog
        // x is the root view's end padding plus the 8dp offset, y is the offset alone; at 2x
        // density with 32px padding that gives x=48px, y=16px.
        popupWindow.showAtLocation(requireView(), gravity, requireView().paddingEnd + offset, offset)
        this.popupWindow = popupWindow
    }

    /**
     * Every call triggers onCloseClick and always reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.onCloseClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The block starts on each resume and is cancelled on pause, so state is only applied
            // while resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Only the first emission is used, so the search field is filled once per
                    // resume; later changes come from user input.
                    binding.searchView.searchText = viewModel.state.first().searchQuery
                }

                launch {
                    viewModel.state.collectLatest(this@SettingsTaxAppliedProductsFragment::appliedState)
                }
            }
        }

    }

    private fun appliedState(state: SettingsTaxAppliedProductsViewModel.State) {
        adapter?.submitList(state.products)

        binding.pageProgress.visibility = ViewUtils.toVisibility(state.paginationStatus == PaginationState.Status.LOADING_NEXT_PAGE)
        // The empty view shows when either empty flag is set.
        binding.emptyView.visibility = ViewUtils.toVisibility(state.isEmptyWithoutSearch || state.isSearchEmpty)

        // A single dialog is kept while loading; when loading ends it is dismissed and cleared, so
        // the next load creates a fresh one.
        if (state.isLoading) {
            if (loadingDialog == null) {
                loadingDialog = requireContext().showLoadingDialog()
            }
        } else {
            dismissLoadingDialog()
        }
    }

    private fun dismissLoadingDialog() {
        // Dismisses only a dialog still showing, but drops the reference either way.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    private fun dismissPopup() {
        // Emptying the popup's internal container detaches the reused pb.root, which could not
        // otherwise be attached to a new window.
        val root = (popupWindow?.contentView?.parent as? ViewGroup)
        root?.removeAllViews()
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onDestroyView() {
        dismissPopup()
        popupBinding = null
        adapter = null
        dismissLoadingDialog()
        super.onDestroyView()
    }

}
