/*
 * Renders each refundable payment as a one-input row in the refund list. The shared base adapter
 * does all binding and input handling, and this subclass only inflates CompactBinding and maps its
 * views onto the holder's abstract slots. The holder passes null as the tips input, so no tips
 * watcher is installed and bind() skips that field. The tips labels and both optional layouts are
 * also null, so bind()'s null-safe writes leave them untouched.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.CompactBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.PaymentTypeResources

class CompactAdapter(
    context: Context,
    paymentTypeResources: PaymentTypeResources,
    formatterParser: MoneyFormatter,
    onAmountChanged: (refundLine: RefundLine) -> Unit,
    onTipsChanged: (refundLine: RefundLine) -> Unit
) : PaymentItemsAdapter(context, paymentTypeResources, formatterParser, onAmountChanged, onTipsChanged) {

    inner class CompactViewHolder(
        viewBinding: CompactBinding
    ) : PaymentItemViewHolder(viewBinding.root, viewBinding.amountInput, null) {
        override val iconView = viewBinding.iconView
        override val titleView = viewBinding.titleView

        override val amountLabel = viewBinding.amountLabel
        override val amountText = viewBinding.amountText

        override var tipsLabel: TextView? = null
        override var tipsText: TextView? = null
        override val selectedIndicator = viewBinding.selectedIndicator

        override var discountLayout: ViewGroup? = null
        override var tipsLayout: ViewGroup? = null

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context).let {
            // The row is inflated with attachToParent false because RecyclerView attaches item
            // views itself.
            CompactViewHolder(CompactBinding.inflate(it, parent, false))
        }
}
