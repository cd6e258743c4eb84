/*
 * Adapts a flat list of items to a spinner or list, with positions equal to list indices and no
 * header rows. Subclasses supply formatLabel and may override matches and onItemBound. bindView
 * inflates or reuses a row layout, fills its label and tints drop-down rows by the spinner's
 * selection. It then passes the container to onItemBound.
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

abstract class TextItemAdapter(private val context: Context) : BaseAdapter() {
    private var items: List<Any> = emptyList()
    private var selectedPosition = 0
    private val selectedColor: Int =
        ResourcesCompat.getColor(context.resources, StringIds.selectedItemBackground, context.theme)
    private val unselectedColor: Int =
        ResourcesCompat.getColor(context.resources, StringIds.itemBackground, context.theme)

    protected abstract fun formatLabel(item: Any?): CharSequence

    protected open fun onItemBound(isDropDown: Boolean, position: Int, container: ViewGroup) {}

    protected fun getContext() = context

    /**
     * Returns the index of the first matching item, or 0 when none matches or the list is empty,
     * so a miss cannot be told apart from a match on the first item.
     */
    fun positionOf(item: Any?): Int {
        var idx = items.indexOfFirst { matches(it, item) }
        if (idx == -1) idx = 0
        return idx
    }

    protected open fun matches(item: Any, target: Any?): Boolean = item == target

    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    override fun getItemId(position: Int) = position.toLong()

    fun setItems(items: List<Any>) {
        this.items = items.toList()
        notifyDataSetChanged()
    }

    /**
     * convertView is bound with the layout chosen for isDropDown, so it must be a view this method
     * built for the same kind of row.
     */
    private fun bindView(isDropDown: Boolean, position: Int, convertView: View?, parent: ViewGroup): ViewGroup {
        val binding = if (isDropDown) {
            convertView?.let { TitledViewBinding.bind(it) }
                ?: TitledViewBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            convertView?.let { LinearTitleBinding.bind(it) }
                ?: LinearTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        }

        val textView = if (isDropDown)  {
            (binding as TitledViewBinding).titleTextView
        } else  {
            (binding as LinearTitleBinding).label
        }

        // items[position] requires position to be below getCount, which is the range the parent
        // view asks for.
        textView.text = formatLabel(items[position])

        // Update selected position for spinners
        if (parent is Spinner && parent.selectedItemPosition >= 0) {
            selectedPosition = parent.selectedItemPosition
        }

        if (binding is TitledViewBinding) {
            // Highlight selected item
            val bg = if (position == selectedPosition) selectedColor else unselectedColor
            binding.root.setBackgroundColor(bg)
        }

        val container = binding.root as ViewGroup

        onItemBound(isDropDown, position, container)
        return container
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): ViewGroup {
        return bindView(isDropDown = true, position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): ViewGroup {
        return bindView(isDropDown = false, position, convertView, parent)
    }
}
