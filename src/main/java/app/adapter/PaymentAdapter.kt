/*
 * Lists shift payments in a RecyclerView, filling each row's title, amount and time through a
 * three-text binding. setPayments diffs the held list against the new one, refills that same list
 * and then dispatches the changes to the adapter. getItemViewType returns 0 for every position, so
 * onCreateViewHolder builds only payment holders, and onBindViewHolder fills only those. Money and
 * time text comes from formatterParser, and whether the currency is shown is fixed when the
 * adapter is built.
 */
package app.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TripleTextBinding3
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.ListDiffCallback
import resources.ReportStrings
import resources2.ColorRes
import java.util.Locale

/**
 * Shows shift payments, one row each; showCurrency decides whether amounts carry the currency.
 */
class PaymentAdapter(private val formatterParser: FormatterParser, private val showCurrency: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Holder around a bare View, built by onCreateViewHolder for any view type other than 0;
         * nothing is bound into it.
         */
        class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Exposes the binding's three text views under row roles: the first text shows the amount,
         * the second the title and the third the time.
         */
        class PaymentViewHolder(private val viewBinding: TripleTextBinding3) : RecyclerView.ViewHolder(viewBinding.root) {

            val timeView = viewBinding.thirdText

            val titleView = viewBinding.secondText

            val amountView = viewBinding.firstText
        }
    }


    /**
     * This list object is owned by the adapter and refilled in place by setPayments; every
     * position handed to onBindViewHolder indexes into it.
     */
    private var payments: MutableList<ShiftPayment> = arrayListOf()

    private fun buildPaymentTitle(context: Context, merchant: String, comment: String): SpannableString {
        // An empty comment gives the plain merchant with no span; the inner return inside the
        // branch leaves the function directly.
        return if (comment.isNotEmpty()) {
            // For merchant "Cafe" and comment "Tip" this builds "Cafe - Tip".
            val paymentTitle = String.format(Locale.getDefault(), "%s - %s", merchant, comment)
            // The part after the separator's leading space is drawn in the secondary colour
            return SpannableString(paymentTitle).apply {
                // For "Cafe - Tip", indexOf(" - ") is 4, so the span runs from 5 to 10 and covers
                // "- Tip"; if the merchant itself contains " - ", the first match inside the
                // merchant sets the start.
                setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            context.resources,
                            ColorRes.secondaryText,
                            context.theme
                        )
                    ),
                    paymentTitle.indexOf(" - ") + 1,
                    paymentTitle.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        } else {
            SpannableString(merchant)
        }
    }

    fun setPayments(payments: List<ShiftPayment>) {
        // The diff is computed with move detection off, before the clear, while this.payments
        // still holds the old rows.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(this.payments, payments), false)
        this.payments.clear()
        this.payments.addAll(payments)
        // Notifications are sent only after the list holds the new rows, so rebinding reads the
        // new data.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = payments.size

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentViewHolder -> {
                val payment = payments[position]
                // A null merchantName falls back to the localized unnamed-merchant string.
                holder.titleView.text = buildPaymentTitle(
                    holder.titleView.context,
                    payment.merchantName ?: holder.titleView.resources.getString(ReportStrings.unnamedMerchant),
                    payment.comment
                )
                holder.amountView.text = if (showCurrency) formatterParser.getMoneyStringWithCurrency(payment.cashAmount)
                    else formatterParser.formatMoneyAmount(payment.cashAmount)
                // Only PAID_OUT amounts get a minus sign, prefixed to the already formatted text,
                // so "5.00" becomes "-5.00".
                if (payment.type == ShiftPayment.PaymentType.PAID_OUT) {
                    holder.amountView.text = "-" + holder.amountView.text
                }
                holder.timeView.text = formatterParser.formatTime(payment.created)
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The binding is inflated with attachToParent false because RecyclerView attaches
                // the row itself.
                PaymentViewHolder(TripleTextBinding3.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> EmptyViewHolder(View(parent.context))
        }
    }
}
