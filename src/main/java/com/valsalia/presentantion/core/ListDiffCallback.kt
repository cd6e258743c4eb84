/*
 * Supplies DiffUtil with two lists that are compared only with equals.
 */
package com.valsalia.presentantion.core

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(
    private var old: List<Any?>,
    private var new: List<Any?>
) : DiffUtil.Callback() {
    /**
     * Identity and content use the same test, so an edited item is diffed as a removal plus an
     * insertion, never as a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == new[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == new[newItemPosition]

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size
}
