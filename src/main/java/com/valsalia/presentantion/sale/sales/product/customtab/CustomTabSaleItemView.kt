/*
 * Shows tab item tiles in the base sale item view's RecyclerView and passes clicks, long clicks,
 * removals and blank-slot clicks on to callbacks the host sets. In edit mode an ItemTouchHelper
 * drags tiles: each move goes through GridReorder.onDragMove and is applied to the adapter. When
 * notifySelection runs, finishDrag's result replaces the adapter contents and the moved items are
 * reported. Setting editMode swaps the decorations and turns the adapter's drag and remove-button
 * flags on or off.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import com.valsalia.domain.ItemSource
import com.valsalia.domain.TabItem
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.addItemDecorationIfAbsent
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter2
import com.valsalia.presentantion.sale.sales.view.BaseSaleItemView
import app.recycler.decor.ItemBackgroundDecoration
import app.recycler.decor.PlusItemDecoration
import domain.LabelFormatter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.resources.ColorIds
import res.DrawableIds

/*
CustomTabSaleItemView
Customview oparty na bazowej klasie widoku sprzedaży, ktory laduje kafelki do recyclerview i przekazuje dalej ich eventy,
trzyma w sobie touchhelper, dzieki ktoremu mozna w trybie edycji zmieniac pozycje kafelkow na recyclerview poprzez przeciaganie
*/
class CustomTabSaleItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSaleItemView(context, attrs, defStyleAttr) {

    /**
     * Holds the reorder state; onDragMove and finishDrag are its only uses here.
     */
    private val selection = GridReorder()
    /**
     * The callback gets moveItem for moves and a lambda that runs notifySelection.
     */
    private val touchHelper = ItemTouchHelper(
        DragCallback(::moveItem) {
            notifySelection()
        }
    )
    /**
     * Stored so that notifySelection can pass the same disabled list back when it resets the
     * adapter.
     */
    private var disabledItems: List<TabItem> = emptyList()
    /**
     * Decoration used outside edit mode. Init adds it, because editMode starts false and its
     * observer acts only on a change.
     */
    private val decoration = ItemBackgroundDecoration(
        ResourcesCompat.getDrawable(resources, DrawableIds.itemBackground, context.theme)!!
    )
    /**
     * Edit-mode decoration. The !! calls throw during construction if a drawable cannot be loaded.
     */
    private val swipeBackground = PlusItemDecoration(
        ResourcesCompat.getDrawable(resources, DrawableIds.itemBackground, context.theme)!!,
        ResourcesCompat.getDrawable(resources, DrawableIds.editModeIcon, context.theme)!!,
        resources.getDimensionPixelSize(ColorIds.editModeIconSize)
    )

    var editMode: Boolean by EditModeProperty(false, this)
    /**
     * The callbacks default to no-ops, so events that arrive before the host assigns them are
     * dropped.
     */
    var onBlankClick: (Int) -> Unit = {}
    var onItemClick: (ItemSource) -> Unit = {}
    var onItemLongClick: (ItemSource) -> Unit = {}
    var onItemsMoved: (List<TabItem>) -> Unit = {}
    var onRemove: (ItemSource) -> Unit = {}

    /**
     * Both are filled by inject in init before the adapter reads them.
     */
    override lateinit var formatter: FormatterParser
    override lateinit var formatHelper: LabelFormatter

    private val adapter: SaleItemAdapter2

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView.setHasFixedSize(true)
        adapter = SaleItemAdapter2(
            context = context,
            dragListener = { holder -> touchHelper.startDrag(holder) },
            onItemLongClick = { item -> onItemLongClick(item) },
            onItemClick = { item ->
                if (!editMode) {
                    // Outside edit mode a click also emits the item view; onItemClick is called in
                    // both modes.
                    emitItemView(item)
                }
                onItemClick(item)
            },
            onItemRemoveButtonClick = { item -> onRemove(item) },
            onBlankItemClick = { position -> onBlankClick(position) },
            formatter = formatter,
            formatHelper = formatHelper
        )
        recyclerView.adapter = adapter
        addItemDecorationIfAbsent(recyclerView, decoration)
    }

    /**
     * Both lists go to the adapter, and disabledItems is also kept for later resets.
     */
    fun setItems(items: List<TabItem>, disabledItems: List<TabItem>) {
        this.disabledItems = disabledItems
        adapter.setItems(items = items, disabledItems = disabledItems)
    }

    private fun notifySelection() {
        // A null result skips both the reset and the callback. onItemsMoved fires only when
        // movedItems is non-empty.
        selection.finishDrag()?.let { result ->
            runWhenIdle { adapter.setItems(result.gridItems, disabledItems) }
            if (result.movedItems.isNotEmpty()) {
                onItemsMoved(result.movedItems)
            }
        }
    }

    private fun moveItem(draggedAdapterPosition: Int, targetAdapterPosition: Int) {
        // Works from the adapter's current items; a null result means the move is ignored.
        val gridItems = selection.onDragMove(
            currentItems = adapter.getItems(),
            indexFrom = draggedAdapterPosition,
            indexTo = targetAdapterPosition
        ) ?: return
        runWhenIdle { adapter.moveItems(gridItems) }
    }

    private fun runWhenIdle(action: () -> Unit) {
        // RecyclerView throws IllegalStateException if adapter data changes while it computes
        // layout. In that case the action is posted to run later; otherwise it runs at once.
        if (recyclerView.isComputingLayout) {
            recyclerView.post { action() }
        } else {
            action()
        }
    }

    private class EditModeProperty(
        value: Boolean,
        private val view: CustomTabSaleItemView
    ) : ObservableProperty<Boolean>(value) {
        // Po zmianie zdejmuje stare ozdoby i nakłada tylko te pasujace do aktualnego trybu
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Assigning the current value again leaves the decorations and adapter flags
            // untouched.
            if (oldValue != newValue) {
                // Both decorations are removed first, so exactly one stays attached whichever mode
                // was active before.
                view.recyclerView.removeItemDecoration(view.swipeBackground)
                view.recyclerView.removeItemDecoration(view.decoration)

                when (newValue) {
                    true -> addItemDecorationIfAbsent(view.recyclerView, view.swipeBackground)
                    false -> addItemDecorationIfAbsent(view.recyclerView, view.decoration)
                }
                // Drag handles and remove buttons follow the new mode.
                view.adapter.dragEnabled = newValue
                view.adapter.isRemoveButtonVisible = newValue
            }
        }
    }
}
