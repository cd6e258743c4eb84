package com.valsalia.presentantion.shared.paymentsystem.poslink

import androidx.recyclerview.widget.DiffUtil
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.presentantion.core.SelectableEntity

internal class TerminalDiffCallback : DiffUtil.ItemCallback<SelectableEntity<PosLinkStore>>() {
    override fun areItemsTheSame(oldItem: SelectableEntity<PosLinkStore>, newItem: SelectableEntity<PosLinkStore>): Boolean {
        val old = oldItem.entity
        val new = newItem.entity
        // Rows count as the same item when their store ids match are equal, even
        // if other fields changed.
        return old.id == new.id
    }

    override fun areContentsTheSame(oldItem: SelectableEntity<PosLinkStore>, newItem: SelectableEntity<PosLinkStore>): Boolean {
        // Compares whole wrappers, selection state included, so any difference under their equals
        // rebinds the row.
        return oldItem == newItem
    }
}
