/*
 * Shows a spinner of item filters for the main sales tab and keeps it in step with
 * MainTabFilterViewModel in both directions. While the view is attached, it collects the view
 * model's state, and applyState pushes the list, the current filter and the enabled flag into the
 * adapter and spinner. User picks go back through onItemSelected to onSelectItem, and
 * selectionGuard stops the first path from feeding the second. createItemView draws both the
 * closed face and the dropdown rows.
 */
package com.valsalia.presentantion.sale.sales.tabs.main

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.valsalia.domain.MainTabFilter
import com.valsalia.presentantion.core.ReceiptTitlePresenter

import resources2.ColorButtonsAttrs
import resources2.ColorRes
import resources2.DimenRes
import resources2.DrawableRes2
import resources2.ResourceIds2
import resources2.StyleIds

import bindings.DropdownItemBinding
import bindings.FilterViewBinding

import util.FlagGuard

import listadapter.LoyverseListAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainTabFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Built on first use, which is the first state collection or a user pick. A null factory
     * producer makes the initializer fall back to the application's factory, and the
     * ReceiptTitlePresenter serves as the store producer.
     */
    private val viewModel: MainTabFilterViewModel by lazy(
        ViewModelInitializer(null, this, ReceiptTitlePresenter(this))
    )

    // Set while a new state is applied so that the resulting selection callbacks are ignored
    private val selectionGuard = FlagGuard()

    private val selectedColor: Int
    private val unselectedColor: Int

    /**
     * Can be replaced by the textAppearance XML attribute in init; it is applied only to the
     * closed face's text.
     */
    private var textAppearanceRes: Int = StyleIds.FilterText

    private var icon: Drawable

    /**
     * Every row, whether closed or dropped down, comes from createItemView.
     */
    private val adapter = LoyverseListAdapter<MainTabFilter> { isDropDown, pos, view, parent ->
        createItemView(context, this@MainTabFilterView, this, isDropDown, pos, view, parent)
    }

    /**
     * The transparent background lets this view's styling show through, and the spinner never
     * narrows below filter_min_width.
     */
    private val spinner: Spinner = AppCompatSpinner(context).apply {
        setBackgroundColor(0)
        dropDownWidth = ViewGroup.LayoutParams.MATCH_PARENT
        minimumWidth = resources.getDimensionPixelSize(DimenRes.filter_min_width)
    }

    init {
        selectedColor = ResourcesCompat.getColor(resources, ColorRes.filter_item_selected, context.theme)
        unselectedColor = ResourcesCompat.getColor(resources, ColorRes.filter_item_background, context.theme)

        // The !! throws during construction if the default arrow can't be resolved.
        icon = ResourcesCompat.getDrawable(
            resources, DrawableRes2.ic_filter_arrow, context.theme
        )!!

        addView(spinner)
        spinner.adapter = adapter
        // Returning false leaves hover events unconsumed.
        spinner.setOnHoverListener { _, _ -> false }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Callbacks that arrive while applyState holds the guard, or that report the item
                // already current, are ignored. The adapter's current item is updated before the
                // view model is told, so the rows show the same selection the view model receives.
                if (!selectionGuard.isLocked && adapter.list[position] != adapter.currentItem) {
                    val filter = adapter.list[position]
                    adapter.currentItem = filter
                    viewModel.onSelectItem(filter)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Attributes exist only when the view is inflated from XML. The icon falls back from the
        // XML attribute to the default arrow, then to the arrow already loaded. The typed array is
        // recycled once both values are read.
        attrs?.let { attrs ->
            context.obtainStyledAttributes(attrs, ColorButtonsAttrs.MainTabFilterView)?.also {
                icon =
                    it.getDrawable(ColorButtonsAttrs.MainTabFilterView_icon) ?: ResourcesCompat.getDrawable(
                        resources, DrawableRes2.ic_filter_arrow, context.theme
                    ) ?: icon

                textAppearanceRes = it.getResourceId(
                    ColorButtonsAttrs.MainTabFilterView_textAppearance, textAppearanceRes
                )
                it.recycle()
            }
        }
    }

    /**
     * Runs for each emitted state. The guard covers the whole update, so that setSelection and the
     * adapter changes are not sent back to the view model as user picks. indexOf gives -1 when the
     * current filter is missing from the new list.
     */
    private fun applyState(state: MainTabFilterViewModel.State) {
        selectionGuard.isLocked = true
        adapter.setNewList(state.filters)
        adapter.currentItem = state.currentFilter
        spinner.setSelection(state.filters.indexOf(state.currentFilter))
        // Disabling the spinner also greys out the closed face, because createItemView copies
        // parent.isEnabled onto its icon and text.
        spinner.isEnabled = state.isEnabled
        selectionGuard.isLocked = false
    }

    private fun createItemView(
        c: Context,
        view: MainTabFilterView,
        adapter: LoyverseListAdapter<MainTabFilter>,
        isDropDown: Boolean,
        pos: Int,
        itemView: View?,
        parent: ViewGroup
    ): View {
        val item = adapter.list[pos]
        // Built-in filters take their labels from resources, while a category filter shows the
        // category's own name.
        val text = when (item) {
            MainTabFilter.AllItemsFilter -> c.getText(ResourceIds2.all_items)
            MainTabFilter.DiscountsFilter -> c.getText(ResourceIds2.discounts)
            is MainTabFilter.CategoryFilter -> item.category.name
            MainTabFilter.FavoritesFilter -> c.getString(ResourceIds2.favorites)
        }
        if (isDropDown) {
            // A recycled row is rebound rather than reinflated.
            return (itemView?.let(DropdownItemBinding::bind)
                ?: DropdownItemBinding.inflate(LayoutInflater.from(c), parent, false)).apply {
                itemText.text = text
                root.setBackgroundColor(if (adapter.isSelected(item)) view.selectedColor else view.unselectedColor)
                // The chosen row's words read white on its blue, the others the layout's dark words on white.
                itemText.setTextColor(if (adapter.isSelected(item)) Color.WHITE else ResourcesCompat.getColor(resources, ColorRes.textColor, c.theme))
            }.root
        }
        // The closed face takes this view's size, text appearance and icon, along with the
        // spinner's enabled state.
        return (itemView?.let(FilterViewBinding::bind)
            ?: FilterViewBinding.inflate(LayoutInflater.from(c), parent, false)).apply {
            view.syncLayoutParams(root, view)
            this.text.text = text
            this.text.setTextAppearance(c, view.textAppearanceRes)
            icon.setImageDrawable(view.icon)
            icon.isEnabled = parent.isEnabled
            this.text.isEnabled = parent.isEnabled
        }.root
    }

    /**
     * Copies the parent's size onto the child, turning a zero width into MATCH_PARENT and a zero
     * height into WRAP_CONTENT. For example, a parent of 0 by 48 gives MATCH_PARENT by 48. The
     * params are reassigned only on a change, because assigning layoutParams requests a new
     * layout.
     */
    private fun syncLayoutParams(view: View, parent: View) {
        val width = (if (parent.layoutParams.width == 0) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            parent.layoutParams.width
        })
        val height = (if (parent.layoutParams.height == 0) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            parent.layoutParams.height
        })
        if (view.layoutParams.width != width || view.layoutParams.height != height) {
            view.layoutParams = view.layoutParams?.apply {
                this.width = width
                this.height = height
            }
        }
    }

    /**
     * SupervisorJob keeps the scope usable after its children are cancelled, so every attach can
     * launch again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            // collectLatest cancels handling of a state as soon as a newer one arrives.
            viewModel.state.collectLatest(::applyState)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the collector is cancelled, not the scope, so the next attach starts a fresh one.
        scope.coroutineContext.cancelChildren()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the spinner sized like this view.
        syncLayoutParams(spinner, this)
    }
}
