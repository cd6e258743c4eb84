/*
 * Lets the user search items, select some and add them as favorites. The constructor injects the
 * formatter, then sets up the list and listeners. Clicks and search input go to a view model,
 * whose state stream redraws the list and empty message. A separate event stream drives scrolling.
 * On attach, two coroutines collect these streams. On detach, the scroll position is saved and the
 * collectors are cancelled. Back press behaves like the add button.
 */
package com.valsalia.presentantion.sale.favorites

import adapter.ItemAdapter
import analytics.BackPressListener
import decoration.SaleItemRowDecoration
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.R
import com.valsalia.presentantion.core.StoreOwnerViewModel
import com.valsalia.presentantion.core.ViewUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import databinding.AddFavoriteItemBinding
import model.SelectableItem
import com.valsalia.domain.service.FormatterParser

class AddFavoriteItemView : FrameLayout, BackPressListener {

    /**
     * Creation needs a ViewTreeViewModelStoreOwner, so it fails through requireNotNull if first
     * touched before one is set on the view tree.
     */
    private val viewModel by lazy {
        val factory = (context.applicationContext as AndroidApplication).viewFactory
        ViewModelProvider(createViewModel(this), factory).get<AddFavoriteViewModel>()
    }

    lateinit var formatter: FormatterParser

    /**
     * The adapter is lazy, but setupRecycler forces it inside the constructor, after inject has
     * set formatter. If setupRecycler ran before inject, reading the lateinit formatter would
     * throw.
     */
    private val itemAdapter by lazy { createItemAdapter(context) }
    private val saleItemRowDecoration by lazy { createRowDecoration(context) }

    private val binding = AddFavoriteItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * SupervisorJob keeps one failing collector from cancelling the other. Main.immediate runs UI
     * updates without re-dispatching when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        setupRecycler()
        bindListeners()
    }

    /**
     * Keyed by the class name, so every instance shares one store and the view model outlives a
     * single attach; "VALSALIA" covers a null simpleName.
     */
    private fun createViewModel(view: AddFavoriteItemView): ViewModelStoreOwner {
        val viewModelProvider = requireNotNull(ViewTreeViewModelStoreOwner.get(view))
        val owner = ViewModelProvider(viewModelProvider).get<StoreOwnerViewModel>()
        return owner.getStoreOwner(AddFavoriteItemView::class.simpleName ?: "VALSALIA")
    }

    private fun createItemAdapter(context: Context): ItemAdapter {
        return ItemAdapter(context, formatter) { onItemSelected(it) }
    }

    private fun createRowDecoration(context: Context): SaleItemRowDecoration {
        return SaleItemRowDecoration(context)
    }

    private fun bindListeners() {
        binding.addButton.setOnClickListener { onAddClicked(it) }
        binding.searchView.setOnUserInputListener { onSearchTextChanged(it) }
    }

    private fun onItemSelected(item: SelectableItem) {
        viewModel.select(item)
    }

    private fun onSearchTextChanged(text: String) {
        viewModel.search(text)
    }

    private fun onAddClicked(view: View) {
        viewModel.add()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            launch {
                // Takes one state snapshot to restore the search text before continuous collection
                // begins. A null searchText becomes an empty string.
                val initState = viewModel.state.first()
                val initSearch = initState.searchText.orEmpty()
                binding.searchView.setSearchText(initSearch)

                // Focus and keyboard are requested only when a non-empty search is restored, and
                // only after 200 ms. The weak reference stops the pending post from holding the
                // field; the post itself is not cancelled on detach.
                if (initSearch.isNotEmpty()) {
                    val editText = binding.searchView.findViewById<View>(R.id.editText)
                    val mainHandler = Handler(Looper.getMainLooper())
                    val searchViewRef = WeakReference(editText)
                    mainHandler.postDelayed({
                        val view = searchViewRef.get()
                        if (view != null) {
                            val text = view as EditText
                            text.requestFocus()
                            ViewUtils.showKeyboard(text)
                        }
                    }, 200L)
                }

                // Runs in the same coroutine, so it starts only after the restore step above.
                // collectLatest drops unfinished handling of a state when a newer one arrives.
                viewModel.state.collectLatest { state ->
                    itemAdapter.submit(state.items, state.selectedIds)
                    binding.messageView.text = if (state.isSearching) context.getString(R.string.message_empty_search) else context.getString(R.string.add_favorite_empty_message)
                    // Shown only for an empty list; the line above picks the text.
                    binding.messageView.visibility = ViewUtils.visibleGone(state.isEmpty)
                }
            }
            // A second child collects one-off effects alongside the state stream. Effects other
            // than ScrollTo are ignored.
            launch {
                viewModel.events.collectLatest {
                    if (it is AddFavoriteViewModel.Effect.ScrollTo) {
                        binding.recyclerView.y1(it.position)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        val position = (binding.recyclerView.layoutManager as LinearLayoutManager).n2()
        // Saved before the collectors are cancelled. The view model lives in a store keyed by
        // class name, so the value outlives this view instance.
        viewModel.saveScrollPosition(position)
        // Only the children are cancelled, so the scope stays active and the next attach can
        // launch new collectors.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private fun setupRecycler() {
        binding.recyclerView.apply {
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = itemAdapter
            ViewUtils.addDecoration(this, saleItemRowDecoration)
            // The list, not the search field, takes focus at construction.
            requestFocus()
        }
    }

    /**
     * Returns true, so the press is consumed here after triggering add.
     */
    override fun onBackPressed(): Boolean {
        onAddClicked(this)
        return true
    }
}
