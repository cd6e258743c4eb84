/*
 * Supplies the detailed row layout for the shared payment-item list. It maps every view of its
 * binding onto the base view holder, so amount and tips each get a label, display text, a
 * visibility group and an editable input. Passing tipsInput to the base holder attaches a tips
 * watcher, so edits there update the item's tips and call onTipsChanged.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import bindings.DetailedItemBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.PaymentTypeResources

class DetailedPaymentItemAdapter(
    context: Context,
    paymentTypeResources: PaymentTypeResources,
    formatterParser: MoneyFormatter,
    onAmountChanged: (PaymentItem) -> Unit,
    onTipsChanged: (PaymentItem) -> Unit,
) : PaymentItemAdapter(context, paymentTypeResources, formatterParser, onAmountChanged, onTipsChanged) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailedViewHolder {
        return DetailedViewHolder(
            DetailedItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class DetailedViewHolder(viewBinding: DetailedItemBinding) :
        PaymentItemViewHolder(viewBinding.root, viewBinding.amountInput, viewBinding.tipsInput) {
        override val iconView: ImageView = viewBinding.iconView
        override val titleView: TextView = viewBinding.titleView
        override val amountLabelView: TextView = viewBinding.amountLabelView
        override val amountView: TextView = viewBinding.amountView
        override val tipsLabelView: TextView = viewBinding.tipsLabelView
        override val tipsView: TextView = viewBinding.tipsView
        override val selectionView: View =viewBinding.selectionView
        /**
         * The types are inferred from the binding and must be ViewGroup subclasses to override the
         * base's nullable ViewGroup properties. Bind hides each group when its value is not above
         * zero.
         */
        override val amountGroup = viewBinding.amountGroup
        override val tipsGroup = viewBinding.tipsGroup
    }
}
