/*
 * Backs a list or spinner whose rows are all built by the caller-supplied handleView function,
 * which receives this adapter, a drop-down flag, the position and the recycled view. The adapter
 * itself only holds the row list and one selected value, which the function can query through
 * isSelected.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class HandlerListAdapter(
    private val handleView: (
        adapter: HandlerListAdapter, isDropDown: Boolean,
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ) -> View
) : BaseAdapter() {
    val items: MutableList<Any?> = mutableListOf<Any?>()
    private var selected: Any? = null

    fun isSelected(item: Any?): Boolean {
        return selected == item
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their look until the list
     * redraws them.
     */
    fun setSelected(value: Any?) {
        selected = value
    }

    fun setItems(items: List<Any?>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return handleView(this, false, position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return handleView(this, true, position, convertView, parent)
    }
}
