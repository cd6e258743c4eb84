/*
 * Tells RecyclerView's DiffUtil how to compare selectable, marked modifier rows: identity comes
 * from the inner Modifier's id, and content from equality of the whole wrapper.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import androidx.recyclerview.widget.DiffUtil
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Modifier
import com.valsalia.presentantion.core.SelectableEntity

internal class ModifierDiffCallback : DiffUtil.ItemCallback<SelectableEntity<MarkedEntity<Modifier>>>() {

    override fun areItemsTheSame(
        oldItem: SelectableEntity<MarkedEntity<Modifier>>,
        newItem: SelectableEntity<MarkedEntity<Modifier>>
    ): Boolean {

        // Both wrapper layers are unwrapped, so a row keeps its identity when only its selection
        // or mark changes.
        return oldItem.entity.entity.id == newItem.entity.entity.id
    }

    override fun areContentsTheSame(
        oldItem: SelectableEntity<MarkedEntity<Modifier>>,
        newItem: SelectableEntity<MarkedEntity<Modifier>>
    ): Boolean {

        // Relies on SelectableEntity's equals, so what that compares decides whether a row already
        // matched by id is rebound.
        return oldItem == newItem
    }
}
