/*
 * Turns a list of modifiers into one flat list of rows: each modifier's header, then its options
 * ordered by priority. An option is marked selected when its id appears in the selected list.
 * updateItems rebuilds every row and applies the change through a DiffUtil diff. Option rows are
 * toggle buttons that report check changes to a listener. That listener is captured when a view
 * holder is created, so setOnOptionChecked must be called before any holders exist.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import domain.LabelFormatter
import bindings.HeaderBinding
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.presentantion.core.ListDiffCallback
import com.valsalia.presentantion.sale.custom.ModifierToggleButton
import resources2.LayoutIds

class ModifierAdapter(context: Context, private val formatHelper: LabelFormatter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val SPAN_COUNT = 8
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Flattened rows in display order; updateItems replaces them all at once.
     */
    private val rows = mutableListOf<RowItem>()
    /**
     * Read only in onCreateViewHolder, so holders created earlier keep whatever listener was set
     * at that time.
     */
    private var onOptionChecked: ((option: ModifierOption, isChecked: Boolean) -> Unit)? = null

    /**
     * Data classes, so rows compare by value: a header by its name, an option row by its option
     * and its selection flag.
     */
    private sealed interface RowItem {
        data class Header(val name: String) : RowItem
        data class OptionHolder(val option: ModifierOption, val isSelected: Boolean) : RowItem
    }

    fun setOnOptionChecked(listener: ((option: ModifierOption, isChecked: Boolean) -> Unit)?) {
        this.onOptionChecked = listener
    }

    /**
     * Sorts by ascending priority; sortedWith is stable, so options with equal priority keep the
     * order of the map's values.
     */
    private class OptionComparator : Comparator<ModifierOption> {
        override fun compare(o1: ModifierOption, o2: ModifierOption): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }

    // Each modifier becomes a header row followed by its options sorted by priority
    private fun buildRows(list: List<Modifier>, selected: List<ModifierOption>): List<RowItem> {
        // Selection is matched by id rather than by object equality, so a selected option still
        // counts when its other fields differ.
        val selectedModifierIds = ArrayList(selected.map { it.id })
        return list.flatMap { mod ->
            val options = mod.mapModifierOptions.values.sortedWith(OptionComparator())
                    .map { RowItem.OptionHolder(it, selectedModifierIds.contains(it.id)) }
            // Example: a modifier whose options have priorities 2 and 1 yields Header, option(1),
            // option(2).
            listOf(RowItem.Header(mod.name)) + options
        }
    }

    /**
     * Scans back from position to the nearest header at or before it, and returns 0 if none is
     * found. Example: for rows H, O, O, H, O, position 2 gives 0 and position 4 gives 3. Position
     * must be a valid row index, or the lookup throws.
     */
    fun findHeaderPosition(position: Int): Int {
        for (i in position downTo 0) {
            if (rows[i] is RowItem.Header) {
                return i
            }
        }
        return 0
    }

    fun updateItems(items: List<Modifier>, selected: List<ModifierOption>) {
        val newRows = buildRows(items, selected)
        // The diff is computed against the old rows and dispatched only after rows holds the new
        // list, so notified positions match the adapter's contents. Passing false turns off move
        // detection.
        val diff = DiffUtil.calculateDiff(ListDiffCallback(rows, newRows), false)
        rows.clear()
        rows.addAll(newRows)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = rows.size

    /**
     * These codes must match the ones onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is RowItem.Header -> 0
        is RowItem.OptionHolder -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                0 -> HeaderViewHolder(HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                else -> OptionViewHolder(
                        inflater.inflate(LayoutIds.item_modifier, parent, false),
                        onOptionChecked,
                        formatHelper
                )
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            when (val item = rows[position]) {
                is RowItem.Header -> (holder as HeaderViewHolder).bindName(item.name)
                is RowItem.OptionHolder -> {
                    // getItemViewType returned 1 for this row, so the holder was built as an
                    // OptionViewHolder.
                    val holder2 = holder as OptionViewHolder
                    holder2.bind(item.option, item.isSelected)
                }
            }

    class HeaderViewHolder(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        private val name = binding.name

        fun bindName(itemName: String) {
            name.setText(itemName)
        }
    }

    class OptionViewHolder(itemView: View, onChecked: ((option: ModifierOption, isChecked: Boolean) -> Unit)?, private val formatHelper: LabelFormatter) : RecyclerView.ViewHolder(itemView) {
        /**
         * Stays null until the first bind; check changes before then are not reported.
         */
        private var currentOption: ModifierOption? = null

        init {
            (itemView as ModifierToggleButton).onCheckedChangeListener = object : ModifierToggleButton.CheckedChangeListener {
                override fun onCheckedChange(checked: Boolean): Boolean {
                    val option = currentOption
                    if (option != null && onChecked != null) {
                        onChecked(option, checked)
                    }
                    // Returns true whether or not a listener ran.
                    return true
                }
            }
        }

        fun bind(item: ModifierOption, selected: Boolean) {
            // Set before setChecked, so any callback fired during bind refers to this option and
            // not the one the holder showed before.
            currentOption = item
            (itemView as ModifierToggleButton).apply {
                setName(item.name)
                setValue(formatHelper.optionAmountText(item))
                setChecked(selected)
            }
        }
    }
}
