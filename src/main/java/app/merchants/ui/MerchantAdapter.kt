/*
 * Backs a single-choice merchant list. Each row's radio button reports checks back to the adapter,
 * which moves the isSelected flag between its model copies, tracks the selected index and calls
 * the selection listener. setMerchants replaces the whole list and animates the changes through
 * DiffUtil.
 */
package app.merchants.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.providers.SelectableMerchantModel
import app.ui.binding.RadioLayoutBinding

class MerchantAdapter : RecyclerView.Adapter<MerchantViewHolder>() {

  companion object {
    @JvmField
    val defaultSpan = 8
  }

  private var onSelectionChanged: ((SelectableMerchantModel) -> Unit)? = null

  private val merchants = ArrayList<SelectableMerchantModel>()

  // Set while binding so that items changed by the binding itself are not re-notified.
  private val checkGuard = BooleanFlag()
  private var selectedPosition: Int = RecyclerView.NO_POSITION

  private val checkListener: (merchant: SelectableMerchantModel, checked: Boolean) -> Unit =
    { merchant: SelectableMerchantModel, checked: Boolean ->
      onMerchantChecked(merchant, checked)
    }

  /**
   * Only checks count; unchecks are ignored. Example: with item 2 selected, checking item 5 stores
   * an unselected copy at 2 and redraws row 2. It then stores a selected copy at 5 and sets
   * selectedPosition to 5. Row 5 is not redrawn because its button is already checked.
   */
  private fun onMerchantChecked(merchant: SelectableMerchantModel, checked: Boolean) {
    if (checked) {
      if (selectedPosition != RecyclerView.NO_POSITION) {
        // Unselect previous
        if (selectedPosition < merchants.size) {
          merchants[selectedPosition] =
            merchants[selectedPosition].copy(
              isSelected = false,
            )
          // Skipped while bindMerchant is running, so a check raised during binding causes no
          // further notification.
          if (!checkGuard.isSet()) {
            notifyItemChanged(selectedPosition)
          }
        }
      }
      // indexOf compares by equality, so the holder's model must still equal the stored entry; if
      // it is not found, nothing is marked but the listener still fires.
      val index = merchants.indexOf(merchant)
      if (index != -1) {
        val item = merchants[index].copy(isSelected = true)
        merchants[index] = item
        selectedPosition = index
      }
      onSelectionChanged?.invoke(merchant)
    }
  }

  fun bindMerchant(viewHolder: MerchantViewHolder, position: Int) {
    checkGuard.set(true)
    viewHolder.bindMerchant(merchants[position])
    checkGuard.set(false)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): MerchantViewHolder {
    return MerchantViewHolder(
      RadioLayoutBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
      ), checkListener
    )
  }

  override fun onBindViewHolder(holder: MerchantViewHolder, position: Int) {
    bindMerchant(holder, position)
  }

  override fun getItemCount(): Int {
    return merchants.size
  }

  fun setOnSelectionChanged(listener: ((SelectableMerchantModel) -> Unit)?) {
    this.onSelectionChanged = listener
  }

  fun setMerchants(merchants: List<SelectableMerchantModel>) {
    // The diff is taken against the old contents before they are replaced. selectedPosition is
    // taken from the new list.
    val diffResult = DiffUtil.calculateDiff(MerchantDiffCallback(this.merchants, merchants), false)
    this.merchants.clear()
    this.merchants.addAll(merchants)
    selectedPosition = this.merchants.indexOfFirst { it.isSelected }
    diffResult.dispatchUpdatesTo(this)
  }
}
