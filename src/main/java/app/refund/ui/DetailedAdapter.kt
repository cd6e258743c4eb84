/*
 * Renders each refundable payment as a two-input row, built on the shared base adapter that
 * handles binding and input callbacks. The holder maps RelativeFormBinding's generically named
 * views onto the base slots: firstInput edits the refund amount and secondInput edits tips, so
 * both watchers are installed. Every optional slot is non-null here, so bind() fills both labels
 * and sets each section's visibility.
 */
package app.refund.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.RelativeFormBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.PaymentTypeResources

class DetailedAdapter(
    context: Context,
    paymentTypeResources: PaymentTypeResources,
    formatterParser: MoneyFormatter,
    onAmountChanged: (refundLine: RefundLine) -> Unit,
    onTipsChanged: (refundLine: RefundLine) -> Unit
) : PaymentItemsAdapter(context, paymentTypeResources, formatterParser, onAmountChanged, onTipsChanged) {

    inner class DetailedViewHolder(
        viewBinding: RelativeFormBinding
    ) : PaymentItemViewHolder(viewBinding.root, viewBinding.firstInput, viewBinding.secondInput) {
        override val iconView = viewBinding.formImage
        override val titleView = viewBinding.firstLabel

        override val amountLabel = viewBinding.thirdLabel
        override val amountText = viewBinding.secondLabel

        override val tipsLabel = viewBinding.formTitle
        override val tipsText = viewBinding.fourthLabel

        /**
         * The separator acts as the selected indicator, so it shows only when another row follows
         * this one.
         */
        override val selectedIndicator = viewBinding.separator
        override val discountLayout = viewBinding.firstLayout
        override val tipsLayout = viewBinding.secondLayout

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context).let {
            DetailedViewHolder(RelativeFormBinding.inflate(it, parent, false))
        }
}
