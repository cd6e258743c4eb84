/*
 * Supplies the compact row layout for the shared payment-item list by inflating its binding and
 * mapping those views onto the base view holder, which does all binding and edit handling. Only an
 * amount input is wired. The tips input, tips views and both groups are null, so bind skips them
 * and this adapter never reports tips edits through onTipsChanged.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import bindings.CompactItemBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.PaymentTypeResources

class CompactPaymentItemAdapter(
    context: Context,
    paymentTypeResources: PaymentTypeResources,
    formatterParser: MoneyFormatter,
    onAmountChanged: (PaymentItem) -> Unit,
    onTipsChanged: (PaymentItem) -> Unit,
) : PaymentItemAdapter(context, paymentTypeResources, formatterParser, onAmountChanged, onTipsChanged) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompactViewHolder {
        // Inflated with attachToParent false because RecyclerView attaches the row itself.
        return CompactViewHolder(
            CompactItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class CompactViewHolder(viewBinding: CompactItemBinding) :
        PaymentItemViewHolder(viewBinding.root, viewBinding.amountInput, null) {
        override val iconView: ImageView = viewBinding.iconView
        override val titleView: TextView = viewBinding.titleView
        override val amountLabelView: TextView?= viewBinding.amountLabelView
        override val amountView: TextView = viewBinding.amountView
        override val tipsLabelView: TextView? =null
        override val tipsView: TextView? =null
        override val selectionView: View =viewBinding.selectionView
        /**
         * With amountGroup null, the amount stays visible even when it is zero, because bind only
         * toggles groups that exist.
         */
        override val amountGroup: ViewGroup?=null
        override val tipsGroup: ViewGroup?=null
    }
}
