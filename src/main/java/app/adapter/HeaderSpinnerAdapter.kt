/*
 * Adapts a spinner whose positions run as one header row, then the fixed labels of listSpecial,
 * then the items given to setItems, so every conversion to a list index subtracts 1 plus the
 * listSpecial size. Subclasses supply formatLabel and may override matches, isSpecialItem and
 * onItemBound. bindView inflates or reuses a row layout, hides drop-down rows that must not appear
 * behind a shared empty view, and tints drop-down rows by the spinner's selection. It then hands
 * the container to onItemBound.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner
import androidx.core.content.res.ResourcesCompat
import app.resources.StringIds
import app.ui.binding.LinearTitleBinding
import app.ui.binding.TitledViewBinding

abstract class HeaderSpinnerAdapter(
    private val context: Context,
    private val listSpecial: List<Any?>,
    private val hasHeader: Boolean
) : BaseAdapter() {
    private var items: List<Any> = emptyList()
    private var selectedPosition = 0

    /**
     * Shared placeholder returned for hidden drop-down rows; bindView refuses to reuse it as a
     * convertView, so it is never bound as a row layout.
     */
    private val emptyView = View(context)

    fun setItems(items: List<Any>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    /**
     * Maps an item to its adapter position. Null gives the header position 0 and no match gives
     * -1. With two special labels, a match at list index 0 gives 0 + 1 + 2 = 3.
     */
    fun positionOf(item: Any?): Int {
        if (item == null) return 0
        val idx = items.indexOfFirst { matches(it, item) }
        if (idx <= -1) return idx
        return idx + 1 + listSpecial.size
    }

    /**
     * Same mapping as positionOf, except that an unmatched item falls back to the header position
     * 0.
     */
    fun positionOfOrZero(item: Any?): Int {
        if (item == null) return 0
        val idx = items.indexOfFirst { matches(it, item) }
        return if (idx == -1) 0 else idx + 1 + listSpecial.size
    }

    protected open fun onItemBound(isDropDown: Boolean, position: Int, container: ViewGroup) {}

    protected abstract fun formatLabel(item: Any?): CharSequence
    protected open fun matches(item: Any, target: Any?): Boolean = item == target

    /**
     * One header row plus each special label plus each item; for example, two labels and three
     * items give 1 + 2 + 3 = 6.
     */
    override fun getCount(): Int = 1 + listSpecial.size + items.size

    protected fun getContext() = context

    /**
     * Header and special-label positions have no backing item and yield null.
     */
    override fun getItem(position: Int): Any? {
        if (position == 0) return null
        if (position <= listSpecial.size) return null
        return items[position - 1 - listSpecial.size]
    }

    override fun getItemId(position: Int): Long = position.toLong()

    private val selectedColor =
        ResourcesCompat.getColor(context.resources, StringIds.selectedItemBackground, context.theme)

    private val unselectedColor =
        ResourcesCompat.getColor(context.resources, StringIds.itemBackground, context.theme)

    /**
     * Position 0 is labelled by formatLabel(null), and positions 1..listSpecial.size show the
     * special label itself, which must be a CharSequence. Later positions format items[position -
     * 1 - listSpecial.size]; with two labels, position 3 formats items[0].
     */
    private fun labelFor(position: Int): CharSequence {
        if (position <= 0 || position > listSpecial.size)
            return formatLabel(if (position == 0) null else items[position - 1 - listSpecial.size])

        return listSpecial[position - 1] as CharSequence
    }

    open fun isSpecialItem(item: Any?): Boolean = false

    /**
     * Checks whatever getItem returns, which is null for the header and the special-label rows.
     */
    private fun isSpecialPosition(position: Int): Boolean = isSpecialItem(getItem(position))

    private fun bindView(isDropDown: Boolean, position: Int, convertView: View?, parent: ViewGroup): View {
        // Drop-down rows that must not be shown get an empty placeholder view
        if (isDropDown && ((!hasHeader && position == 0) || isSpecialPosition(position))) {
            return emptyView
        }

        val (binding, textView) = if (isDropDown) {
            val binding = convertView
                ?.takeIf { it != emptyView }
                ?.let { TitledViewBinding.bind(it) }
                ?: TitledViewBinding.inflate(LayoutInflater.from(context), parent, false)

            binding to binding.titleTextView
        } else {
            val binding = convertView
                ?.takeIf { it != emptyView }
                ?.let { LinearTitleBinding.bind(it) }
                ?: LinearTitleBinding.inflate(LayoutInflater.from(context), parent, false)

            binding to binding.label
        }

        // Only a Spinner parent reports a selection; for any other parent, the position remembered
        // from the last bind that saw a Spinner stays in use.
        if (parent is Spinner && parent.selectedItemPosition >= 0) selectedPosition = parent.selectedItemPosition

        // Only drop-down rows use TitledViewBinding, so only they get the selected or unselected
        // background.
        if (binding is TitledViewBinding)
            binding.root.setBackgroundColor(
                if (position == selectedPosition) selectedColor
                else unselectedColor
            )

        textView.text = labelFor(position)

        val container = binding.root as ViewGroup
        onItemBound(isDropDown, position, container)
        return container
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(true, position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(false, position, convertView, parent)
    }
}
