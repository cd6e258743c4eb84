package com.valsalia.presentantion.core

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Replaces an adapter's list and tells the adapter only what changed. The diff is worked out
 * before [update] runs, so the callbacks still see the adapter's old state next to the new list.
 * Without [areContentsTheSame], items that stay the same item count as unchanged while equal, or, with
 * [notifyTypeRefreshIfAreContentsTheSameNull], as changed (so they are bound again).
 */
fun <T> RecyclerView.Adapter<*>.updateWithDiff(
    oldList: List<T>,
    newList: List<T>,
    update: (List<T>) -> Unit,
    areItemsTheSame: (T, T) -> Boolean,
    areContentsTheSame: ((T, T) -> Boolean)? = null,
    notifyTypeRefreshIfAreContentsTheSameNull: Boolean = false,
) {
    val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areContentsTheSame?.invoke(oldList[oldItemPosition], newList[newItemPosition])
                ?: (!notifyTypeRefreshIfAreContentsTheSameNull && oldList[oldItemPosition] == newList[newItemPosition])
    })
    update(newList)
    result.dispatchUpdatesTo(this)
}
