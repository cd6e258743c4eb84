/*
 * A FrameLayout for adding a tip to a payment, which may be a split payment. It gets its presenter
 * and formatters by injection and passes button presses, custom tip typing and preset picks to the
 * presenter. On attach the presenter is prepared and then attached with the payment UUID, and on
 * detach it is detached. Between those calls it drives the view through the TipView methods. The
 * view has a preset mode and a custom mode with an amount field: hideTipInput switches to custom
 * mode, and onBackPressed switches back, or hands the back press to the presenter when custom mode
 * is not showing.
 */
package com.valsalia.presentantion.sale.sales.view

import app.ui.support.AmountFormatter
import com.valsalia.presentantion.sale.adapter.TipPresetAdapter
import analytics.BackPressListener
import views.TipView
import res.DimenResIds
import res.StringResIds
import decorations.SpaceItemDecoration
import presenters.AddTipPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.text.BidiFormatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.TextWatchers
import com.valsalia.presentantion.core.ViewUtils
import java.util.UUID
import javax.inject.Inject
import databinding.AddTipViewBinding
import com.valsalia.domain.service.FormatterParser

/**
 * The constructor needs the payment arguments, so this view is built from code only.
 */
@SuppressLint("ViewConstructor")
class AddTipView(
        private val paymentUUID: UUID? = null,
        private val isSplitPayment: Boolean,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TipView, BackPressListener {

    @Inject lateinit var presenter: AddTipPresenter
    @Inject lateinit var formatterParser: FormatterParser
    @Inject lateinit var paymentTypeResources: PaymentTypeResources

    private val binding = AddTipViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This holds the last value given to setTotalAmountToPay, so onBackPressed can restore
     * totalText after setTipSummary has overwritten it.
     */
    private var totalAmount = 0L
    private lateinit var tipPresetAdapter: TipPresetAdapter
    /**
     * This decides whether the preset views come back when leaving custom mode.
     */
    private var hasTipPresets: Boolean = false

    init {
        val viewComponent = (context.applicationContext as AndroidApplication).viewComponent
        viewComponent.inject(this)
        binding.titleText.setText(if (isSplitPayment) StringResIds.splitPaymentTipTitle else StringResIds.addTipTitle)
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.customTipButton.setOnClickListener {
            // The presenter is switched to custom mode before the view shows the amount field.
            presenter.setCustomTipMode(true)
            hideTipInput()
        }
        binding.splitButton.setOnClickListener {
            // The split and full buttons make the same call, with no amount, and only the
            // constructor flag tells the two payment kinds apart.
            presenter.selectAmount(isSplitPayment)
        }
        binding.fullButton.setOnClickListener {
            presenter.selectAmount(isSplitPayment)
        }
        binding.statusLabel.visibility = View.GONE
        // Each edit is parsed into a Long amount and sent to setCustomTip. The watcher's second
        // callback argument is ignored.
        binding.etCustomTip.addTextChangedListener(TextWatchers.MoneyTextWatcher(binding.etCustomTip, formatterParser, centToRound = false, splitByThousand = false, actionHandler = { amount: Long, _: Boolean ->
            presenter.setCustomTip(amount)
        }))
    }

    override fun hideTipInput() {
        // These two views are nullable because they are reached with ?., so a layout may hold only
        // one of them.
        binding.presetsRecycler?.visibility = View.GONE
        binding.presetsView?.visibility = View.GONE
        binding.presetsTitle.visibility = View.GONE
        binding.fullButton.visibility = View.GONE
        binding.customTipButton.visibility = View.GONE
        binding.customTipInput.visibility = View.VISIBLE
        binding.tipButtonsGroup.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the summary line's space in the layout.
        binding.statusLabel.visibility = View.INVISIBLE
    }

    override fun setTipSummary(totalAmountWithTipsAdded: Long, amountToPreview: Long, tips: Long) {
        val total = formatterParser.format(amountToPreview)
        val tip = formatterParser.format(tips)
        val tipsText: String = context.getString(StringResIds.tipsLabel).lowercase()
        // Each part is wrapped with unicodeWrap so mixed-direction text stays in order. For
        // example, a preview total, a tip and the lowercased tips label give "(total + tip tips)",
        // while totalText shows the amount with tips added.
        val tipSummary = BidiFormatter.getInstance().let {
            "(${it.unicodeWrap(total)} + ${it.unicodeWrap(tip)} ${it.unicodeWrap(tipsText)})"
        }
        binding.totalText.text = formatterParser.format(totalAmountWithTipsAdded)
        binding.statusLabel.text = tipSummary
    }

    override fun showTipError() {
        DialogFactory.showMessageDialog(context, StringResIds.tipErrorTitle, StringResIds.tipErrorMessage) {}
    }

    override fun setCustomTipsVisible(useCustomTips: Boolean) {
        binding.customTipButton.visibility = ViewUtils.toVisibilityOrGone(useCustomTips)
        binding.customTipLabel.visibility = ViewUtils.toVisibilityOrGone(useCustomTips)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.prepare()
        presenter.onAttached(this, paymentUUID)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDetached(this)
    }

    override fun setTipAmount(tipAmount: Long) {
        // This uses the same centToRound and splitByThousand flags as the MoneyTextWatcher on this
        // field.
        ViewUtils.setTextSafely(binding.etCustomTip, formatterParser.format(tipAmount, centToRound = false, splitByThousand = false))
    }

    override fun setTipsPresetList(tipsPresetPairList: List<Pair<Long, Long>>?) {
        // A null list is treated as empty, which hides every preset view below.
        val tipsPresetPairStringList: List<Pair<String, String>> = if (tipsPresetPairList != null) {
            tipsPresetPairList.map {
                // Each pair is a percentage and an amount. Both are turned into display strings
                // and passed through AmountFormatter.strip.
                val (percentage, amount ) = it
                val ratio = AmountFormatter.strip(formatterParser.formatPreset(percentage, showThousandDelimiter = true, centToRound = false))
                val ratioAmount = AmountFormatter.strip(formatterParser.format(amount, centToRound = false, splitByThousand = false))
                ratio to ratioAmount
            }
        } else {
            emptyList()
        }
        // The preset views are shown only when at least one preset exists.
        hasTipPresets = tipsPresetPairStringList.isNotEmpty()
        val visibility = ViewUtils.toVisibilityOrGone(hasTipPresets)
        binding.presetsRecycler?.visibility = visibility
        binding.presetsTitle.visibility = visibility
        binding.presetsView?.visibility = visibility

        if (ViewUtils.isTablet(context)) {
            // On tablets a tapped preset goes from the adapter's callback straight to
            // selectAmount.
            tipPresetAdapter = TipPresetAdapter(formatterParser) {
                presenter.selectAmount(isSplitPayment, it)
            }
            binding.presetsRecycler?.adapter = tipPresetAdapter
            (binding.presetsRecycler?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            val spanSpacing = resources.getDimensionPixelSize(DimenResIds.tipPresetSpacing)
            binding.presetsRecycler?.addItemDecoration(SpaceItemDecoration(spanSpacing))
            binding.presetsRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.presetsRecycler?.isNestedScrollingEnabled = false
            tipPresetAdapter.setPresets(tipsPresetPairStringList)
        } else {
            // On other devices the preset row gets the list reversed in right-to-left layouts.
            binding.presetsView?.setTipsPresetList(if (ViewUtils.isRightToLeft(context)) {
                tipsPresetPairStringList.reversed()
            } else {
                tipsPresetPairStringList
            })
        }
        // A tapped index is mapped back to the list's own order, and the raw Long amount is used
        // rather than its text. For example, with three presets in a right-to-left layout, index 0
        // maps to 2 - 0 = 2. An index outside the list yields null, and then nothing is sent.
        binding.presetsView?.setOnPresetSelectedListener { _, index -> tipsPresetPairList?.getOrNull(if (ViewUtils.isRightToLeft(context)) tipsPresetPairStringList.lastIndex - index else index)?.let { (_, amount) -> presenter.selectAmount(isSplitPayment, amount) } }
    }

    override fun setTotalAmountToPay(amount: Long) {
        binding.totalText.text = formatterParser.format(amount, centToRound = false, splitByThousand = false)
        // The amount is stored so onBackPressed can show it again.
        totalAmount = amount
    }

    override fun setSummaryVisible(shouldDisplay: Boolean) {
        // Hiding uses INVISIBLE, so the label keeps its space.
        binding.statusLabel.visibility = ViewUtils.toVisibilityOrInvisible(shouldDisplay)
    }

    /**
     * This always returns true, so the back press is always treated as handled here or by the
     * presenter.
     */
    override fun onBackPressed(): Boolean  {
        // A visible custom input means custom mode, so back leaves that mode instead of the
        // screen.
        if (binding.customTipInput.visibility == View.VISIBLE) {
            val visibility = ViewUtils.toVisibilityOrGone(hasTipPresets)
            binding.presetsRecycler?.visibility = visibility
            binding.presetsView?.visibility = visibility
            binding.presetsTitle.visibility = visibility
            binding.fullButton.visibility = View.VISIBLE
            binding.customTipButton.visibility = View.VISIBLE
            binding.tipButtonsGroup.visibility = View.VISIBLE
            binding.customTipInput.visibility = View.GONE
            binding.etCustomTip.text?.clear()
            // The presenter leaves custom mode only after the typed amount has been cleared.
            presenter.setCustomTipMode(false)
            // Hiding the summary is queued for 10 ms later, after the remaining steps of this
            // method have run.
            binding.statusLabel.postDelayed({ binding.statusLabel.visibility = View.GONE }, 10)
            binding.root.requestLayout()
            ViewUtils.hideKeyboard(this)
            // This puts the stored total back in place of the last summary total.
            setTotalAmountToPay(totalAmount)
        } else {
            presenter.onBackPressed()
        }
        return true
    }
}
