/*
 * Shows tip presets as buttons, where each entry pairs a label with an amount string. Lists pass
 * through ListAdapter with TipPresetDiffCallback, so submitTips hands them to ListAdapter's
 * diffing. A tap parses the amount string with MoneyFormatter and passes the resulting Long to the
 * listener.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.TipPresetItemBinding
import com.valsalia.domain.service.MoneyFormatter

class TipPresetAdapter(
    private val formatterParser: MoneyFormatter,
    private val onTipPresetItemListener: (Long) -> Unit
) : ListAdapter<Pair<String, String>?, RecyclerView.ViewHolder>(
    TipPresetDiffCallback()
) {

    fun submitTips(tipsPresetList: List<Pair<String, String>?>) {
        submitList(tipsPresetList)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tips = getItem(position)
        // onCreateViewHolder only ever creates TipPresetViewHolder, so this check holds for every
        // row.
        if (holder is TipPresetViewHolder) {
            holder.bindTip(tips!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: TipPresetItemBinding = TipPresetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TipPresetViewHolder(binding, formatterParser, onTipPresetItemListener)
    }

    class TipPresetViewHolder(private val binding: TipPresetItemBinding, private val formatterParser: MoneyFormatter,
                              private val onTipPresetItemListener: (Long) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        fun bindTip(tips: Pair<String, String>) {
            // For example, the pair ("15%", "3.00") is shown as "15% (3.00)".
            binding.tipText.text = "${tips.first} (${tips.second})"
            binding.tipButton.setOnClickListener {
                // The amount is parsed on every tap rather than at bind time. Each bind replaces
                // the previous listener, so a recycled row reports its new amount.
                onTipPresetItemListener(formatterParser.parse(tips.second, true))
            }
        }
    }
}
