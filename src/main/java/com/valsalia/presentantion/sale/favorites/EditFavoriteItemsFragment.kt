/*
 * Shows an editable list of favorite products that the user can reorder by long-press dragging,
 * remove one by one, and save or leave. Both button clicks and drag moves go to
 * EditFavoriteItemsViewModel, and the screen is redrawn from the State it emits through
 * applyState. Dialog requests arrive as Event values through applyAction. The view model is
 * collected only while the fragment is resumed. The recycler view switches between a list layout
 * and a grid layout whenever the state's displaying mode changes.
 */
package com.valsalia.presentantion.sale.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.EditFavoriteItemsBinding
import com.valsalia.domain.ItemSource
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ListScrollListener
import com.valsalia.presentantion.core.addItemDecorationIfAbsent
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.EditableFavoriteItemAdapter
import com.valsalia.presentantion.sale.custom.ProductGridLayoutManager
import com.valsalia.presentantion.sale.favorites.EditFavoriteItemsViewModel.Event
import com.valsalia.presentantion.sale.favorites.EditFavoriteItemsViewModel.State
import decorations.DividerItemDecoration2
import decorations.GridSpacingItemDecoration
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.DimenRes
import resources2.ResourceIds2

/**
 * Its back handling goes through isEnabled, and its view-bound helpers live only between
 * onViewCreated and onDestroyView.
 */
class EditFavoriteItemsFragment : FeatureToggle,
    BaseFragment<EditFavoriteItemsBinding>() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var dragCallback: DragAndDropCallback? = null
    private var adapter: EditableFavoriteItemAdapter? = null
    /**
     * Injected in onCreate from EditFavoritesComponent, so it is ready before onViewCreated passes
     * it to the adapter.
     */
    @Inject
    lateinit var formatter: MoneyFormatter

    /**
     * Every confirm dialog is registered here through disposeWith, so onDestroyView can dismiss
     * any that are still open.
     */
    private val disposables = DialogTracker()

    private val viewModel by diViewModels<EditFavoriteItemsViewModel> {
        (ComponentLocator.get(typeOf<EditFavoritesComponent>()) as EditFavoritesComponent)
            .getViewModel()
    }

    /**
     * Kept as a single lazy instance because removeOnScrollListener must receive the same object
     * that addOnScrollListener got.
     */
    private val scrollListener by lazy {
        ListScrollListener(viewModel::updateScrollPosition)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = EditFavoriteItemsBinding.inflate(inflater, container, false)

    /**
     * Each call forwards to onBackClick and then reports true, so asking this method also triggers
     * the view model's back handling.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (ComponentLocator.get(typeOf<EditFavoritesComponent>()) as EditFavoritesComponent)
            .inject(this)

        lifecycleScope.launch {
            // Collection stops when the fragment drops below RESUMED and starts again when it
            // returns. State and events are collected in two sibling coroutines, so neither one
            // blocks the other.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    viewModel.events.collectLatest(::applyAction)
                }
            }
        }
    }

    /**
     * The listener is removed and the references are dropped before super, while binding is still
     * reachable, so nothing outlives the destroyed view.
     */
    override fun onDestroyView() {
        binding.recyclerView.removeOnScrollListener(scrollListener)
        disposables.dismissAll()
        dragCallback = null
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // The remove callback casts every item to ItemSource.ProductSource, so any other item kind
        // reaching it would throw.
        adapter = EditableFavoriteItemAdapter(context, onItemRemoveButtonClick = { (viewModel.removeItem((it as ItemSource.ProductSource).product)) }, formatter = formatter)

        val divider = ResourcesCompat.getDrawable(
            resources,
            ColorRes.dragItemBackground,
            requireContext().theme
        )

        // A drag reports its start and end positions to the view model. The new order comes back
        // through state and submitItems, not by changing the adapter directly.
        dragCallback = DragAndDropCallback(divider) { from, to ->
            viewModel.moveItem(from, to)
        }
        val itemTouchHelper = ItemTouchHelper(dragCallback!!)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@EditFavoriteItemsFragment.adapter
            // A long press hands the view holder to startDrag. This only works because the helper
            // is attached to this recycler view just below.
            addOnItemTouchListener(
                LongPressDragListener(
                    this.context,
                    this
                ) { vh ->
                    itemTouchHelper.startDrag(vh)
                }
            )
            itemTouchHelper.attachToRecyclerView(this)
            addOnScrollListener(scrollListener)
            // Runs the LIST branch unless a LinearLayoutManager is already set, so the screen
            // starts as a list until the state says otherwise.
            applyDisplayingMode(MainTabDisplayingMode.LIST)
        }
        binding.backButton.setOnClickListener {
            viewModel.onBackClick()
        }
        binding.saveButton.setOnClickListener {
            viewModel.onSaveClick()
        }
        binding.addItemsButton.setOnClickListener {
            viewModel.onAddItemsClick()
        }
    }

    private fun applyState(state: State) {
        // The list is capped at 30 items. With 29 products the add button stays visible, and at 30
        // it is hidden. The counter is formatted with the size and 30, for example 12 and 30.
        binding.addItemsButton.visibility = (state.products.size < 30).toVisibility()
        binding.itemsCounter.text =
            requireContext().getString(ResourceIds2.favoriteItemsCount)
                .format(state.products.size, 30)
        applyDisplayingMode(state.itemDisplayingMode)
        adapter?.let {
            it.submitItems(state.products)
        }

        // Restore the saved scroll position once the list has been loaded
        if (state.scrollEvent == trueResult && state.isLoaded) {
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(state.scrollPosition.position, state.scrollPosition.offset)
            // After the restore, the view model is asked to clear the pending scroll request, so
            // later states do not jump the list again.
            viewModel.clearScrollEvent()
        }
    }

    /**
     * ShowUnsavedChangesDialog is the only event. Confirming it calls onCloseClick, and cancelling
     * does nothing.
     */
    private fun applyAction(action: Event) {
        when(action) {
            Event.ShowUnsavedChangesDialog -> {
                askConfirmation {
                    viewModel.onCloseClick()
                }
            }
        }
    }

    /**
     * Only the positive button runs onConfirm. The dialog is tracked so that onDestroyView can
     * dismiss it.
     */
    private fun askConfirmation(onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            title = resources.getString(ResourceIds2.unsavedChangesTitle),
            messageText = resources.getString(ResourceIds2.unsavedChangesMessage),
            positiveButtonText = resources.getString(ResourceIds2.unsavedChangesConfirm),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = resources.getString(ResourceIds2.cancel)
        ).disposeWith(disposables)
    }

    /**
     * Each branch checks the current layout manager type first, so repeated states with the same
     * mode change nothing. A real switch swaps the layout manager, the adapter's displaying type,
     * the decorations, the drag setting and the padding.
     */
    private fun applyDisplayingMode(displayingMode: MainTabDisplayingMode) {
        val list = binding.recyclerView

         when (displayingMode) {
            MainTabDisplayingMode.GRID -> {
                if (list.layoutManager !is ProductGridLayoutManager) {
                    adapter?.displayingType = EditableFavoriteItemAdapter.DisplayingType.GRID
                    val spacing = gridSpacing
                    val columns =
                        if (list.context.isTablet()) 5 else 3
                    val layoutManager = ProductGridLayoutManager(
                        requireContext(),
                        columns,
                        spacing,
                        0,
                        true
                    ).apply {
                        setAutoMeasure(true)
                    }
                    list.layoutManager = layoutManager
                    addItemDecorationIfAbsent(
                        list,
                        GridSpacingItemDecoration(spacing)
                    )
                    // Removes only the first DividerItemDecoration2 and leaves the loop right
                    // away, so the indexes are never read after the removal shifts them.
                    run removeLineDecoration@{
                        val decorations = list.itemDecorationCount
                        (0 until decorations)
                            .forEach { index ->
                                val item = list.getItemDecorationAt(index)
                                if (item is DividerItemDecoration2) {
                                    list.removeItemDecoration(item)
                                    return@removeLineDecoration
                                }
                            }
                    }
                    list.updateLayout(true)
                }
            }
            MainTabDisplayingMode.LIST -> {
                if (list.layoutManager !is LinearLayoutManager) {
                    adapter?.displayingType = EditableFavoriteItemAdapter.DisplayingType.LIST
                    list.layoutManager = LinearLayoutManager(list.context)
                    // Mirrors the grid branch: it removes the first GridSpacingItemDecoration and
                    // returns at once, before adding the divider only if it is absent.
                    list.run removeGridDecoration@{
                        val decorations = itemDecorationCount
                        (0 until decorations)
                            .forEach { index ->
                                val decoration = getItemDecorationAt(index)
                                if (decoration is GridSpacingItemDecoration) {
                                    list.removeItemDecoration(decoration)
                                    return@removeGridDecoration
                                }
                            }
                    }
                    addItemDecorationIfAbsent(
                        list,
                        DividerItemDecoration2(
                            list.context
                        )
                    )
                    list.updateLayout(false)
                }
            }
        }
    }

    /**
     * Passes the grid flag to the drag callback through setDragging, then applies the matching
     * padding.
     */
    private fun RecyclerView.updateLayout(isGrid: Boolean) {
        dragCallback?.setDragging(isGrid)
        applyPadding(isGrid)
    }

    private fun RecyclerView.applyPadding(isGrid: Boolean) {
        // Grid mode pads the left, top and right sides by half the spacing. For example, a spacing
        // of 16 px gives 8 px on each of those sides. List mode uses 0 there. The bottom is always
        // listBottomPadding.
        val padding = if (isGrid) {
            gridSpacing / 2
        } else {
            0
        }

        setPadding(
            padding,
            padding,
            padding,
            resources.getDimensionPixelSize(DimenRes.listBottomPadding)
        )
    }

    /**
     * Read from resources on first use, which needs an attached fragment, and then cached for the
     * fragment's lifetime.
     */
    private val gridSpacing by lazy {
        resources.getDimensionPixelSize(DimenRes.favoriteGridSpacing)
    }

    private companion object
}
