/*
 * Tells ListAdapter how to match modifier rows across list updates. Two rows are the same item
 * when their modifier ids match. Their content counts as unchanged only when the whole
 * SelectableEntity values are equal.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import androidx.recyclerview.widget.DiffUtil
import com.valsalia.domain.MarkedEntity
import com.valsalia.domain.Modifier
import com.valsalia.presentantion.core.SelectableEntity

internal class ModifiersDiffCallback : DiffUtil.ItemCallback<SelectableEntity<MarkedEntity<Modifier>>>() {
    override fun areItemsTheSame(
        oldItem: SelectableEntity<MarkedEntity<Modifier>>,
        newItem: SelectableEntity<MarkedEntity<Modifier>>
    ) = oldItem.entity.entity.id == newItem.entity.entity.id

    override fun areContentsTheSame(
        oldItem: SelectableEntity<MarkedEntity<Modifier>>,
        newItem: SelectableEntity<MarkedEntity<Modifier>>
    ) = oldItem == newItem
}
