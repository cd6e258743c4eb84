/*
 * Compares two merchant lists for DiffUtil by equality alone. Because isSelected is part of the
 * model, a row whose selection changed is reported as removed and inserted, not as changed.
 */
package app.merchants.ui

import androidx.recyclerview.widget.DiffUtil

import app.providers.SelectableMerchantModel

class MerchantDiffCallback(
  private val old: List<SelectableMerchantModel>,
  private val new: List<SelectableMerchantModel>,
) : DiffUtil.Callback() {
  override fun getOldListSize(): Int {
    return old.size
  }

  override fun getNewListSize(): Int {
    return new.size
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return old[oldItemPosition] == new[newItemPosition]
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return old[oldItemPosition] == new[newItemPosition]
  }
}
