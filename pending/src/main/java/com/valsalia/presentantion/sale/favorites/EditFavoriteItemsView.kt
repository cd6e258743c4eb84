/*
 * Shows the user's favorite products in an editable list or grid where rows can be dragged to
 * reorder, products opened, items added or deleted, and a count of items shown. The view model is
 * resolved lazily from a per-class store and is its single source of truth. While the view is
 * attached, it collects `state` into `applyState`, which switches the layout mode, refreshes the
 * adapter and may restore scroll. It also collects `actions`, which can open a confirmation
 * dialog. Detaching dismisses dialogs and cancels the collectors.
 */
package com.valsalia.presentantion.sale.favorites

import adapters.ProductItemsAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.SaleGridItem
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogHost
import com.valsalia.presentantion.core.ScrollPositionListener
import com.valsalia.presentantion.core.ViewModelStoreRegistry
import com.valsalia.presentantion.core.addItemDecorationOnce
import com.valsalia.presentantion.core.attachTo
import com.valsalia.presentantion.core.createConfirmationDialog
import com.valsalia.presentantion.core.defaultScrollTarget
import com.valsalia.presentantion.core.isCompactScreen
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.custom.ProductGridLayoutManager
import databinding.ViewEditFavoriteItemsBinding
import decoration.GridOffsetDecoration
import decoration.SaleItemRowDecoration
import formatting.ValueFormatter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.DisplayingMode
import ui.BackPressHandler
import resources.R
import touch.DragItemTouchCallback

class EditFavoriteItemsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BackPressHandler {

    private val dialogHost = DialogHost()

    /**
     * Resolved on first use, so it throws via requireNotNull if accessed before the view sits
     * under a tree with a ViewModelStoreOwner; "VALSALIA" is the key used when the class has no
     * qualified name.
     */
    private val viewModel: EditFavoriteItemsViewModel by lazy {
        val factory = (context.applicationContext as AndroidApplication).viewModelFactory

        // The view model lives in a store keyed by this view's class, held by the view tree's owner
        val treeOwner = requireNotNull(findViewTreeViewModelStoreOwner())
        val owner = ViewModelProvider(treeOwner)[ViewModelStoreRegistry::class.java]
            .getOwner(EditFavoriteItemsView::class.qualifiedName ?: "VALSALIA")

        ViewModelProvider(owner, factory)[EditFavoriteItemsViewModel::class.java]
    }

    @Inject
    lateinit var formatter: ValueFormatter

    private lateinit var itemAdapter: ProductItemsAdapter

    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var gridLayoutManager: ProductGridLayoutManager

    /**
     * Drag callback shown with the drag background drawable; each completed move forwards its from
     * and to adapter positions to the view model, and `applyDisplayMode` tells it whether the grid
     * is active.
     */
    private val gridSizeTracker = DragItemTouchCallback(
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.drag_item_background,
            context.theme
        )
    ) { fromPosition, toPosition ->
        viewModel.onItemMoved(fromPosition, toPosition)
    }

    /**
     * The bound reference reads `viewModel` when this lazy is first built, which happens in
     * onAttachedToWindow, after the view tree owner is reachable.
     */
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        ScrollPositionListener(viewModel::onScrollPositionChanged)
    }

    private val touchHelper by lazy {
        ItemTouchHelper(gridSizeTracker)
    }

    private val saleItemRowDecoration by lazy {
        SaleItemRowDecoration(context)
    }

    private val saleItemsGridSpace by lazy {
        resources.getDimensionPixelSize(R.dimen.sale_items_grid_space)
    }

    private val offsetGridDecoration by lazy {
        GridOffsetDecoration(saleItemsGridSpace)
    }

    /**
     * Inflated in a property initializer so the binding exists before the init block below runs,
     * because initializers execute in declaration order.
     */
    private val binding = ViewEditFavoriteItemsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Main.immediate runs collectors without an extra dispatch when already on the main thread;
     * the SupervisorJob keeps one failing collector from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Injection has to come first: `initRecyclerView` passes the lateinit `formatter` to the
     * adapter and would throw if it were still unset.
     */
    init {
        (context.applicationContext as AndroidApplication)
            .viewComponent
            .inject(this)

        initRecyclerView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        with(binding) {
            magicButton.setOnClickListener { viewModel.onBackClick() }
            deleteButton.setOnClickListener { viewModel.onDeleteClick() }
            addButton.setOnClickListener { viewModel.onAddClick() }
        }
    }

    /**
     * In grid mode the left, top and right padding are half the grid space (for example 16px gives
     * 8px); the bottom always uses the list bottom padding.
     */
    private fun applyPadding(recyclerView: RecyclerView, isGrid: Boolean) {
        val gridPadding = if (isGrid) {
            saleItemsGridSpace / 2
        } else {
            0
        }

        recyclerView.setPadding(
            gridPadding,
            gridPadding,
            gridPadding,
            recyclerView.resources.getDimensionPixelSize(R.dimen.list_bottom_padding)
        )
    }

    /**
     * Called on every state emission, so each step avoids repeated work: layout managers are
     * reassigned only when they differ, and decorations are swapped so only the current mode's one
     * stays attached.
     */
    private fun applyDisplayMode(displayingMode: DisplayingMode) {
        val gridMode = displayingMode == DisplayingMode.GRID

        gridSizeTracker.setGridMode(gridMode)

        with(binding.recyclerView) {
            applyPadding(this, gridMode)
            if (gridMode) {
                itemAdapter.setDisplayMode(ProductItemsAdapter.DisplayMode.GRID)

                // Assigning a layout manager makes RecyclerView re-layout from scratch, so
                // skipping an identical assignment keeps the current scroll position across state
                // updates.
                if (layoutManager != gridLayoutManager) {
                    layoutManager = gridLayoutManager
                }

                addItemDecorationOnce(offsetGridDecoration)
                removeItemDecoration(saleItemRowDecoration)
            } else {
                itemAdapter.setDisplayMode(ProductItemsAdapter.DisplayMode.LIST)

                if (layoutManager != linearLayoutManager) {
                    layoutManager = linearLayoutManager
                }

                removeItemDecoration(offsetGridDecoration)
                addItemDecorationOnce(saleItemRowDecoration)
            }
        }
    }

    private fun initRecyclerView() {
        itemAdapter = ProductItemsAdapter(
            context,
            onItemClick = { item ->
                viewModel.onProductClick(
                    (item as SaleGridItem.ProductItem).product
                )
            },
            formatter = formatter
        )

        // Compact screens get a 3-column grid, others 5.
        val spanCount = if (context.isCompactScreen()) {
            3
        } else {
            5
        }

        gridLayoutManager = ProductGridLayoutManager(
            context,
            spanCount,
            saleItemsGridSpace,
            0,
            true
        ).also { it.C3(true) }

        linearLayoutManager = LinearLayoutManager(context)

        // Both managers are created once here and swapped later, and the list layout is the
        // starting mode until the first state arrives.
        binding.recyclerView.apply {
            setHasFixedSize(true)

            layoutManager = linearLayoutManager
            adapter = itemAdapter

            // The listener gets this RecyclerView and a callback that hands the touched view
            // holder to the ItemTouchHelper to begin a drag.
            val swipeToDeleteCallback = ItemDragTouchListener(context, this) { viewHolder ->
                touchHelper.startDrag(viewHolder)
            }

            addOnItemTouchListener(swipeToDeleteCallback)
        }.also {
            touchHelper.attachToRecyclerView(it)
        }
    }

    /**
     * The dialog is registered with `dialogHost` so onDetachedFromWindow can dismiss it and it
     * does not outlive the view.
     */
    private fun showConfirmDialog(onConfirm: () -> Unit) {
        createConfirmationDialog(
            context,
            resources.getString(R.string.common_warning),
            resources.getString(R.string.delete_favorites_message),
            resources.getString(R.string.alert_yes),
            { },
            resources.getString(R.string.alert_no),
            {
                onConfirm.invoke()
            }
        ).attachTo(dialogHost)
    }

    private fun applyState(state: EditFavoriteItemsViewModel.State) {
        // The add button's visibility follows whether the count is below MAX_ITEMS_COUNT: 29 items
        // gives true, 30 gives false.
        binding.addButton.visibility = (state.items.size < MAX_ITEMS_COUNT).toVisibility()

        binding.itemsCountText.text = String.format(
            context.getString(R.string.favorites_count),
            state.items.size,
            MAX_ITEMS_COUNT
        )

        applyDisplayMode(state.displayingMode)
        itemAdapter.setItems(state.items)

        // Scroll is restored only when the state targets the default scroll target and asks for
        // restoration.
        val needScroll = state.scrollTarget == defaultScrollTarget() && state.shouldRestoreScroll
        if (needScroll) {
            with(binding) {
                (recyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(state.scrollPosition.position, state.scrollPosition.offset)

                // Reported after the scroll has been applied, so the view model knows the restore
                // request has been handled.
                viewModel.onScrollRestored()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.recyclerView.addOnScrollListener(scrollListener)

        // Two child coroutines collect state and actions independently, and collectLatest drops
        // work on an older value when a newer one arrives.
        scope.launch {
            launch {
                viewModel.state.collectLatest(this@EditFavoriteItemsView::applyState)
            }
            launch {
                viewModel.actions.collectLatest { action ->
                    when (action) {
                        EditFavoriteItemsViewModel.Action.ShowConfirm -> {
                            showConfirmDialog {
                                viewModel.clearSelection()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        binding.recyclerView.removeOnScrollListener(scrollListener)

        dialogHost.dismissAll()

        // Only the children are cancelled; cancelling the scope's SupervisorJob itself would stop
        // launches on a later reattach from running.
        scope.coroutineContext.cancelChildren()

        super.onDetachedFromWindow()
    }

    /**
     * Back presses are always consumed and routed to the same view model call as the magic button.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        return true
    }

    private companion object {
        /**
         * Caps the favorites count shown in the counter text and decides when the add button is
         * shown.
         */
        const val MAX_ITEMS_COUNT = 30
    }
}
