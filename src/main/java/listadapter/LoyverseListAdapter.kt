package listadapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A list adapter for spinners: [createView] builds each row (the collapsed one, or a drop-down row
 * when isDropDown is true) and may read [list], [currentItem] and [isSelected] through its receiver.
 */
class LoyverseListAdapter<T>(
    private val createView: LoyverseListAdapter<T>.(isDropDown: Boolean, position: Int, convertView: View?, parent: ViewGroup) -> View
) : BaseAdapter() {

    var list: List<T> = emptyList()
        private set

    /** The chosen item; rows are redrawn so the selection shows. */
    var currentItem: T? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setNewList(items: List<T>) {
        list = items
        notifyDataSetChanged()
    }

    fun isSelected(item: T): Boolean = item == currentItem

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): T = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        createView(false, position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        createView(true, position, convertView, parent)
}
