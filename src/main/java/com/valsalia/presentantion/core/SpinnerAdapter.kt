/*
 * A RecyclerView adapter of selectable rows for ValsaliaSpinner. Each row is labelled by
 * valueBinder, and the row equal to selectedItem is bound as selected. Every change to the items
 * or the selection rebinds all rows and asks the attached spinner to refresh its display. The
 * spinner is held through a WeakReference, so it is not kept alive by the adapter.
 */
package com.valsalia.presentantion.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.SelectableItemBinding
import java.lang.ref.WeakReference

open class SpinnerAdapter(private val valueBinder: (Any) -> String) : RecyclerView.Adapter<SelectableItemViewHolder>() {

    protected var spinnerRef: WeakReference<ValsaliaSpinner>? = null
        private set
    protected var selectionListener: ((Any?) -> Unit)? = null
        private set
    protected var items: List<Any> = emptyList()
        private set
    var selectedItem: Any? = null
        private set

    override fun getItemCount(): Int {
        return items.size
    }

    fun attachSpinner(root: ValsaliaSpinner) {
        spinnerRef = WeakReference(root)
        root.refreshDisplay()
    }

    /**
     * Each view holder receives this method as its click callback with the row index. A click
     * updates the selection, rebinds the rows, notifies the listener and then refreshes the
     * spinner, in that order.
     */
    open fun clickListener(i: Int) {
        selectedItem = items[i]
        notifyDataSetChanged()
        selectionListener?.invoke(selectedItem)
        spinnerRef?.get()?.refreshDisplay()
    }

    /**
     * Unlike a click, this does not invoke selectionListener.
     */
    fun setSelectedItem(item: Any?) {
        selectedItem = item
        notifyDataSetChanged()
        spinnerRef?.get()?.refreshDisplay()
    }

    /**
     * selected need not be one of items. In that case selectedLabel is still non-null while
     * selectedIndex is -1.
     */
    fun setItems(items: List<Any>, selected: Any?) {
        this.selectedItem = selected
        this.items = items
        notifyDataSetChanged()
        spinnerRef?.get()?.refreshDisplay()
    }

    val selectedLabel get() = selectedItem?.let { valueBinder(it) }

    /**
     * Matching uses equals; for example, with items [a, b, c] and b selected this gives 1, and
     * with no selection it gives -1.
     */
    val selectedIndex get() = selectedItem?.let { items.indexOf(it) } ?: -1

    override fun onBindViewHolder(holder: SelectableItemViewHolder, i: Int) {
        val item = items[i]
        holder.bind(valueBinder(item), item == selectedItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): SelectableItemViewHolder {
        return SelectableItemViewHolder(
                SelectableItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                ),
                ::clickListener
        )
    }

    fun setSelectionListener(l: (Any?) -> Unit) {
        this.selectionListener = l
    }
}
