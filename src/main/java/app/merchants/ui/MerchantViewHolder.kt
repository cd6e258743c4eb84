/*
 * Binds one merchant row: it shows the name or an unnamed fallback, mirrors isSelected on the
 * radio button, and forwards user check changes, with the bound model, to the adapter's callback.
 */
package app.merchants.ui

import androidx.recyclerview.widget.RecyclerView

import app.providers.SelectableMerchantModel
import resources.ReportStrings
import app.ui.binding.RadioLayoutBinding

class MerchantViewHolder(
  private val viewBinding: RadioLayoutBinding,
  private val onCheckedChangeListener: (merchant: SelectableMerchantModel, checked: Boolean) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

  private var merchant: SelectableMerchantModel? = null

  // Set while binding so that programmatic check changes are not reported.
  private val bindingGuard = BooleanFlag()

  init {
    // Clicking anywhere on the row toggles the radio button, which then goes through the same
    // checked-change listener.
    itemView.setOnClickListener { viewBinding.radioButton.toggle() }
    viewBinding.radioButton.setOnCheckedChangeListener { view, isChecked ->
      if (!bindingGuard.isSet()) {
        // Before the first bind, merchant is null and nothing is reported.
        merchant?.run { onCheckedChangeListener(this, isChecked) }
      }
    }
  }

  fun bindMerchant(merchantModel: SelectableMerchantModel) {
    bindingGuard.set(true)
    this.merchant = merchantModel
    with(viewBinding.radioButton) {
      if (merchantModel.merchant.name.isNullOrBlank()) {
        text = itemView.context.getText(ReportStrings.unnamedMerchant)
      } else {
        text = merchantModel.merchant.name
      }
      isChecked = merchantModel.isSelected
    }
    bindingGuard.set(false)
  }

}
