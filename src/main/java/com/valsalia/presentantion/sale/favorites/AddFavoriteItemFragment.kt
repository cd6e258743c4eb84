/*
 * Shows a searchable product list for picking favorites, with taps, search input, the close button
 * and the isEnabled callback each forwarded to AddFavoriteItemViewModel. While the fragment is
 * resumed it collects the view model's state to redraw the list and empty message, and its events
 * to scroll the list. Each resume also writes the saved search query back into the search view
 * once. onPause hands the first visible list position back to the view model.
 */
package com.valsalia.presentantion.sale.favorites

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FavoriteItemBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.sale.adapter.SaleProductsAdapter
import decorations.DividerItemDecoration2
import di.ComponentLocator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resources.R
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.reflect.typeOf

class AddFavoriteItemFragment : BaseFragment<FavoriteItemBinding>(), FeatureToggle {

    /**
     * The factory comes from the EditFavoritesComponent registered in ComponentLocator, the same
     * component that injects formatter.
     */
    private val viewModel: AddFavoriteItemViewModel by diViewModels {
        (ComponentLocator.get(typeOf<EditFavoritesComponent>()) as EditFavoritesComponent).viewModelFactory()
    }

    /**
     * Lives only between onBindingReady and onDestroyView; applyState uses a safe call, so state
     * arriving without an adapter is ignored.
     */
    private var adapter: SaleProductsAdapter? = null

    @Inject
    lateinit var formatter: MoneyFormatter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FavoriteItemBinding.inflate(inflater, container, false)


    override fun onBindingReady(binding: FavoriteItemBinding) {
        super.onBindingReady(binding)
        binding.productsList.apply {
            // The qualified this is needed because, inside apply, a bare adapter means the
            // RecyclerView's own property.
            this@AddFavoriteItemFragment.adapter = SaleProductsAdapter(requireContext(), formatter) { product ->
                viewModel.selectProduct(product)
            }

            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@AddFavoriteItemFragment.adapter

            ViewUtils.addDecoration(this, DividerItemDecoration2(this.context))
            requestFocus()
        }

        binding.closeButton.setOnClickListener {
            viewModel.close()
        }

        binding.searchView.setOnUserInputListener { text ->
            viewModel.updateSearchQuery(text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<EditFavoritesComponent>()) as EditFavoritesComponent).inject(this)

        lifecycleScope.launch {
            // All three collectors start on each resume and are cancelled when the fragment drops
            // below RESUMED.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest { state ->
                        applyState(state)
                    }
                }

                // Only the first state is read, so the query is restored once per resume and later
                // typing is not written back into the search view.
                launch {
                    applySearch(
                        viewModel.state.first().searchQuery.orEmpty(),
                    )
                }

                launch {
                    viewModel.events.collectLatest { action ->
                        applyAction(action)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onPause() {
        super.onPause()

        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item is
        // visible, and that value is passed on unchanged.
        val layoutManager1 = binding.productsList.layoutManager as LinearLayoutManager
        val scrollPosition = layoutManager1.findFirstVisibleItemPosition()

        viewModel.setScrollPosition(scrollPosition)
    }

    /**
     * Every call asks the view model to close and reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.close()
        return true
    }

    private fun applyState(state: AddFavoriteItemViewModel.State) {
        // Marked ids are widened to a HashSet of Long for the adapter.
        adapter?.updateResults(state.products, state.markedIds.mapTo(HashSet()) { it.toLong() })
        // isEmpty takes priority, so the search-empty message shows only when isEmpty is false.
        binding.emptyText.text = requireContext().getString(
            if (state.isEmpty) R.string.empty_text else R.string.search_empty_text,
        )
        // For example, isSearchEmpty true and isEmpty false shows the search-empty text, while
        // both false hides the message.
        binding.emptyText.visibility = ViewUtils.toVisibility(state.isSearchEmpty || state.isEmpty)
    }

    private fun applyAction(event: AddFavoriteItemViewModel.UiEvent) {
        when (event) {
            is AddFavoriteItemViewModel.UiEvent.ScrollToPosition -> {
                binding.productsList.scrollToPosition(event.position)
            }
        }
    }

    private fun applySearch(text: String) {
        binding.searchView.searchText = text
        // Focus is requested only when restored text exists, after a 200 ms delay, through a weak
        // reference so the pending post does not keep the view alive.
        if (text.isNotEmpty()) {
            val editText = binding.searchView.findViewById<View>(R.id.search_edit_text)
            Handler(Looper.getMainLooper())
                .postDelayed(FocusRunnable(WeakReference(editText)), 200)
        }
    }
}
