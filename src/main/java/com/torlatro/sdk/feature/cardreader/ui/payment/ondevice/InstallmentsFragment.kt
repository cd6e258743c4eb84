/*
 * Shows the installment choices for an on-device card payment and sends the chosen
 * InstallmentOption back to the payment view model. onIdle receives the options state and picks
 * one of three layouts by counting distinct card types and distinct installment counts. It builds
 * a flat list of header, option and amount items and hands it to InstallmentsAdapter, whose
 * two-column grid lays them out. onCreate postpones the enter transition, onViewCreated binds the
 * views that onIdle later fills, and onIdle then starts the transition. The app bar's scroll
 * offset hides the sticky total as the toolbar collapses, and the skip button dispatches Cancel.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardType
import com.torlatro.sdk.feature.cardreader.ui.CardReaderIntegers
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.InstallmentsFragment.InstallmentsAdapter.ListItem
import app.payment.cardreader.InstallmentOption
import fl.PaymentAmount
import fl.AmountMapper.amount
import format.AmountFormatter.format
import format.AmountFormatter.toOttoAmount as ottoAmount
import java.util.concurrent.TimeUnit

/** The number of installments of the option. */
private val InstallmentOption.installments: Int
    get() = count

class InstallmentsFragment : PaymentFragment() {
    override fun onIdle(state: PaymentViewModel.State.OptionsState) {
        val installmentOptions = state.options
        // For options Debit x1, Credit x1 and Credit x3 there are two card types and two
        // installment counts, so the split layout is chosen.
        val multipleCardTypes = installmentOptions.distinctBy { it.cardType }.size > 1
        val multipleInstallments = installmentOptions.distinctBy(InstallmentOption::installments).size > 1
        // One card type with one installment count has no layout and throws AssertionError; an
        // empty options list lands there too, since both distinct counts are zero.
        val items: List<InstallmentsAdapter.ListItem> = when {
            multipleCardTypes && multipleInstallments ->
                buildSplitOptions(state.amount, installmentOptions)
            !multipleCardTypes && multipleInstallments ->
                buildInstallmentOptions(state.amount, installmentOptions)
            multipleCardTypes && !multipleInstallments ->
                buildFallbackOptions(installmentOptions)
            else -> throw AssertionError("Not supported state")
        }
        totalAmount.setOttoAmount(ottoAmount(state.amount.currency, amount(state.amount)))
        // A new adapter and layout manager are built on every idle state; the adapter's callback
        // turns a tapped option into a SelectInstallment action.
        InstallmentsAdapter(requireContext(), items) { option ->
            dispatchIntent(PaymentViewModel.Action2.SelectInstallment(option))
        }.let {
            // The adapter's own layout manager must be used, because its span lookup indexes the
            // same items list as the adapter.
            recyclerView.layoutManager = it.layoutManager
            recyclerView.adapter = it
        }
        // Ends the postponement from onCreate once the list and total are in place.
        startPostponedEnterTransition()
    }

    /**
     * Used when card types differ but every option has the same installment count; first throws
     * NoSuchElementException if no Debit or no Credit option exists.
     */
    private fun buildFallbackOptions(installmentOptions: List<InstallmentOption>) = mutableListOf<InstallmentsAdapter.ListItem>().apply {
        add(InstallmentsAdapter.ListItem.HeaderItem(getString(CardReaderStringIds.fullPayment)))
        add(InstallmentsAdapter.ListItem.OptionItem(
                installmentOptions.first { it.cardType == CardType.Debit },
                getString(CardReaderStringIds.debit)
        ))
        add(InstallmentsAdapter.ListItem.OptionItem(
                installmentOptions.first { it.cardType == CardType.Credit },
                getString(CardReaderStringIds.credit)))
    }

    /**
     * Needs a single-installment option for both Debit and Credit; the split section then lists
     * every option with more than one installment, whatever its card type.
     */
    private fun buildSplitOptions(total: PaymentAmount, installmentOptions: List<InstallmentOption>) = mutableListOf<InstallmentsAdapter.ListItem>().apply {
        add(InstallmentsAdapter.ListItem.HeaderItem(getString(CardReaderStringIds.fullPayment)))
        add(InstallmentsAdapter.ListItem.OptionItem(
                installmentOptions.first { it.cardType == CardType.Debit && it.installments == 1 },
                getString(CardReaderStringIds.debit)
        ))
        add(InstallmentsAdapter.ListItem.OptionItem(
                installmentOptions.first { it.cardType == CardType.Credit && it.installments == 1 },
                getString(CardReaderStringIds.credit)))
        add(InstallmentsAdapter.ListItem.HeaderItem(getString(CardReaderStringIds.split)))
        addAll(amountItems(total, installmentOptions))
    }

    /**
     * With one card type, the single-installment option becomes a full-width row labelled as full
     * payment rather than sitting under a header.
     */
    private fun buildInstallmentOptions(total: PaymentAmount, installmentOptions: List<InstallmentOption>) = mutableListOf<InstallmentsAdapter.ListItem>().apply {
        add(InstallmentsAdapter.ListItem.OptionItem(
                installmentOptions.first { it.installments == 1 },
                getString(CardReaderStringIds.fullPayment)
        ))
        add(InstallmentsAdapter.ListItem.HeaderItem(getString(CardReaderStringIds.split)))
        addAll(amountItems(total, installmentOptions))
    }

    // Builds "<n> x <amount>" entries with the per-installment amount highlighted
    private fun amountItems(total: PaymentAmount, installmentOptions: List<InstallmentOption>) = installmentOptions
            .filter { it.installments > 1 }
            .map { installmentOption ->
                val formattedAmount = format(total.currency, amount(total) / installmentOption.installments)
                // The per-installment figure is the total divided by the count, worked out here
                // rather than read from the option.
                val amountString = "${installmentOption.installments} x $formattedAmount"
                with(SpannableStringBuilder(HtmlCompat.fromHtml(amountString, HtmlCompat.FROM_HTML_MODE_LEGACY))) {
                    // The highlight starts after the "n x " prefix; for 3 installments the prefix
                    // is "3 x ", so the span begins at index 4 and runs to the end.
                    setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.highlight)),
                            "${installmentOption.installments} x ".length, amountString.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // SPANNABLE keeps the text as a Spannable in the TextView, so the colour span
                    // survives setText.
                    InstallmentsAdapter.ListItem.AmountItem(installmentOption, this, TextView.BufferType.SPANNABLE)
                }
            }

    /**
     * Both are set in onViewCreated; onIdle reads them, so it must not run before the view exists.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var totalAmount: OttoTotalAmountComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Waits up to one second for onIdle; after that the transition starts even if no options
        // have arrived.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(CardReaderLayoutIds.installmentsFragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.requireViewById(ViewIds.recyclerView)
        totalAmount = view.requireViewById(ViewIds.totalAmount)
        val value = TypedValue()
        // Resolves references and reads the resource as a float ratio of the root view's height.
        requireContext().resources.getValue(CardReaderIntegers.toolbarHeightRatio, value, true)
        val ratio = value.float
        val stickyTotal = view.requireViewById<TextView>(ViewIds.stickyTotal)
        val appBarLayout = view.requireViewById<AppBarLayout>(ViewIds.appBar)
        val collapsingToolbarLayout = view.requireViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
        val skipButton = view.requireViewById<View>(ViewIds.skipButton)
        // The offset runs from 0 when expanded down to minus totalScrollRange when fully
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            updateButtonVisibility(appBarLayout, skipButton, stickyTotal, verticalOffset)
        })
        skipButton.setOnClickListener(::onSkipClicked)
        // Posted so the root view has been measured; before layout its height would be 0.
        view.post {
            updateToolbarHeight(collapsingToolbarLayout, view, ratio)
        }
    }

    // The text stays visible only while the remaining scroll range is at least 1.25 button heights
    private fun updateButtonVisibility(appBarLayout: AppBarLayout, button: View, text: TextView, verticalOffset: Int) {
        // With totalScrollRange 400 and offset -300, 100 px remain; a 100 px button gives a
        // threshold of 125, so the text is hidden.
        val seenListSize = Math.abs(verticalOffset.toFloat())
        val finalHeight = (appBarLayout.totalScrollRange - seenListSize)
        if (finalHeight < button.height * 1.25f) {
            text.visibility = View.INVISIBLE
        } else {
            text.visibility = View.VISIBLE
        }
    }

    private fun updateToolbarHeight(collapsingToolbarLayout: CollapsingToolbarLayout, view: View, ratio: Float) {
        with(collapsingToolbarLayout.layoutParams) {
            // A root height of 1600 px with a ratio of 0.5 gives an 800 px collapsing toolbar.
            height = (view.height * ratio).toInt()
            // The params are reassigned and a layout is requested so the new height takes effect.
            collapsingToolbarLayout.layoutParams = this
            collapsingToolbarLayout.requestLayout()
        }
    }

    /**
     * Skipping cancels the payment instead of choosing an installment.
     */
    private fun onSkipClicked(@Suppress("UNUSED_PARAMETER") view: View) =
            dispatchIntent(PaymentViewModel.Action2.Cancel)

    /**
     * Renders the flat item list and reports taps on option and amount rows through onSelect.
     */
    class InstallmentsAdapter(private val context: Context,
                              private val items: List<ListItem>,
                              private val onSelect: (InstallmentOption) -> Unit) :
            RecyclerView.Adapter<InstallmentsAdapter.ItemViewHolder>() {
        // The viewType numbers 0, 1 and 2 are shared by the span lookup and onCreateViewHolder and
        // must stay in step with them.
        sealed class ListItem(val viewType: Int) {
            class OptionItem(
                    val option: InstallmentOption,
                    val text: CharSequence,
                    val bufferType: TextView.BufferType = TextView.BufferType.NORMAL) : ListItem(0)

            class AmountItem(
                    val option: InstallmentOption,
                    val text: CharSequence,
                    val bufferType: TextView.BufferType) : ListItem(1)

            class HeaderItem(
                    val text: CharSequence,
                    val bufferType: TextView.BufferType = TextView.BufferType.NORMAL) : ListItem(2)
        }

        class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Both the option and header layouts must contain this id, or requireViewById throws.
             */
            val textView: TextView = view.requireViewById(ViewIds.optionText)
        }

        // Option and header rows span both columns, amount rows take one
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A full-width row after an odd number of amount rows starts a new grid line,
                    // leaving the last amount alone on its line.
                    return when (items[position].viewType) {
                        0 -> 2
                        1 -> 1
                        2 -> 2
                        else -> throw AssertionError("Unknown viewType ${items[position].viewType}")
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val layout = when (viewType) {
                // Option and amount rows share one layout and differ only in their text and span.
                0 -> CardReaderLayoutIds.optionItem
                1 -> CardReaderLayoutIds.optionItem
                2 -> CardReaderLayoutIds.headerItem
                else -> throw AssertionError("Unknown viewType $viewType")
            }
            // The row is inflated with no parent, so the grid's layout manager supplies its layout
            // params.
            return ItemViewHolder(View.inflate(context, layout, null))
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].viewType

        // The click listener is set on each bind, replacing any listener left on a recycled view.
        fun bindText(textView: TextView, text: CharSequence, bufferType: TextView.BufferType,
                     option: InstallmentOption) {
            textView.setOnClickListener { onSelect(option) }
            textView.setText(text, bufferType)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            when (val item = items[position]) {
                is ListItem.OptionItem -> with(holder.textView) {
                    bindText(this, item.text, item.bufferType, item.option)
                }
                is ListItem.AmountItem -> with(holder.textView) {
                    bindText(this, item.text, item.bufferType, item.option)
                }
                is ListItem.HeaderItem -> with(holder.textView) {
                    // Headers are bound without a listener; their views come from their own view
                    // type, so they never carry a listener from an option row.
                    setText(item.text, item.bufferType)
                }
            }
        }
    }

    /**
     * The companion is itself a () -> InstallmentsFragment, so it can be passed wherever a factory
     * function is expected; each call returns a new fragment.
     */
    companion object InstallmentsFragmentFactory : () -> InstallmentsFragment {
        override fun invoke(): InstallmentsFragment = InstallmentsFragment()
    }
}
