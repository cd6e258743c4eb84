/*
 * Shows a live summary of the current shift: sales, refunds, tips, discounts, cash movements,
 * taxes and payment types, each turned into text through the injected FormatterParser. onCreate
 * injects the dependencies, then collects the view model's state while the fragment is started and
 * passes each state to renderState. renderState writes every figure through renderShift and then
 * applies the state's visibility flags section by section. onBindingReady must run before any
 * state is rendered, because renderShift reads the binding and the two adapters that it creates.
 * Button clicks go to the view model, and the drawer button opens the drawer.
 */
package com.valsalia.presentantion.shift.view

import app.receipt.adapter.PaymentTypeAdapter
import app.receipt.adapter.TaxSummaryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.CurrentShiftBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setupRootView
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.shift.view.model.CurrentShiftViewModel
import coreresources.CodeLabelStrings
import kotlinx.coroutines.launch
import resources2.ResourceIds2
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class CurrentShiftFragment : BaseFragment<CurrentShiftBinding>(), MainFragment.DrawerLockable {

    private val vm by diViewModels<CurrentShiftViewModel>()

    /**
     * Injected in onCreate. Reading any of these lateinit fields before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formatterParser: FormatterParser

    lateinit var paymentTypeResources: PaymentTypeResources

    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * Set in onBindingReady rather than injected, so renderShift depends on the binding having
     * been prepared first.
     */
    lateinit var adapterTaxes: TaxSummaryAdapter
    lateinit var adapterPaymentType: PaymentTypeAdapter
    private var bound: Boolean = true

    private val drawerEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        // repeatOnLifecycle stops collecting when the fragment drops below STARTED and resumes on
        // the next start, so no state is rendered while the fragment is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                vm.state.collect { renderState(it) }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CurrentShiftBinding = CurrentShiftBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: CurrentShiftBinding) {
        bound = true
        with(binding) {
            listPaymentTypes.setHasFixedSize(false)
            // The adapters are rebuilt each time a binding is ready, so each one is attached to
            // the lists of the current view.
            adapterPaymentType = PaymentTypeAdapter(formatterParser, paymentTypeResources)
            listPaymentTypes.adapter = adapterPaymentType
            listPaymentTypes.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            listPaymentTypes.isNestedScrollingEnabled = false

            listTaxes.setHasFixedSize(false)
            adapterTaxes = TaxSummaryAdapter(formatterParser)
            listTaxes.adapter = adapterTaxes
            listTaxes.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            listTaxes.isNestedScrollingEnabled = false
        }
        setupRootView(binding.root)

        with(binding){
            // The cash-management button calls onOpenShiftClick, and the shift-reports button
            // calls onRefreshClick.
            buttonCashManagement.setOnClickListener { onOpenShiftClick(it) }
            buttonCloseShift.setOnClickListener { onCloseShiftClick(it) }
            buttonDrawer.setOnClickListener { onDrawerClick(it) }
            buttonPrintReport.setOnClickListener { onPrintReportClick(it) }
            buttonShiftReports.setOnClickListener { onRefreshClick(it) }

            // The content stays hidden until renderState first receives a state that is not
            // loading.
            layoutContent.visibility = View.INVISIBLE
        }
    }

    private fun renderShift(shift: Shift, receiptFormat: OwnerProfile.ReceiptFormat) {
        with(binding){
            // Starting cash uses formatMoneyAmount. Every other figure goes through formatAmount,
            // which uses formatPlainAmount and allows negatives.
            textStartingCash.text = formatterParser.formatMoneyAmount(shift.cashAmountAtTheBeginning)
            textCashSales.text = formatAmount(shift.paymentInCash)
            // Card sales are the card methods' payments; the app has no gift-card method, so gift cards are taken as "Other".
            val cards = shift.paymentItems.values.filter { it.method !in listOf(PaymentType.Method.Cash, PaymentType.Method.Cheque, PaymentType.Method.Other) }
            // The card total is every payment item whose method is not Cash, Cheque or Other. With
            // Cash 500, Card 300 and Other 200, card sales come to 300 and gift-card sales to 200.
            // Cheque appears in neither total.
            textCardSales.text = formatAmount(cards.sumOf { it.paymentAmount })
            textGiftCardSales.text = formatAmount(shift.paymentItems.values.filter { it.method == PaymentType.Method.Other }.sumOf { it.paymentAmount })
            textGrossSales.text = formatAmount(shift.grossSales)
            textNetSales.text = formatAmount(shift.netSales)
            textCashRefunds.text = formatAmount(shift.refundInCash)
            // The same filtered list gives card refunds, so card sales and card refunds cover the
            // same set of methods.
            textCardRefunds.text = formatAmount(cards.sumOf { it.refundAmount })
            textRefunds.text = formatAmount(shift.refunds)
            textTipsAmount.text = formatAmount(shift.tips)
            // The same value fills both the tips amount and the tips total. Discounts and expected
            // cash are likewise shown twice.
            textTipsTotal.text = formatAmount(shift.tips)
            textTotalDiscounts.text = formatAmount(shift.discounts)
            textDiscounts.text = formatAmount(shift.discounts)
            textCashIn.text = formatAmount(shift.paidIn)
            textCashOut.text = formatAmount(shift.paidOut)
            textExpectedCash.text = formatAmount(shift.expectedCashAmount)
            textExpectedCashSummary.text = formatAmount(shift.expectedCashAmount)
            textTotalTaxes.text = formatAmount(shift.taxes)
            textTotalTendered.text = formatAmount(shift.tendered)
            // The note format string is filled with the default note text from resources.
            textShiftNote.text = String.format(
                requireContext().getString(ResourceIds2.shiftNoteFormat),
                // The built Shift carries no note of its own: the default note stands.
                resources.getText(CodeLabelStrings.defaultNote)
            )

            // The tax list receives the receipt format together with the shift's tax items, in the
            // order of the map's values.
            adapterTaxes.setTaxes(shift.taxItems.values.toList(), receiptFormat)
            adapterPaymentType.updatePaymentTypes(shift.paymentItems.values.toList())
        }
    }

    private fun formatAmount(amount: Long) = formatterParser.formatPlainAmount(amount, allowNegative = true)

    /**
     * Figures are written first and visibility is set after, so a hidden section still holds the
     * latest values.
     */
    private fun renderState(state: CurrentShiftViewModel.State) {
        with(binding){
            buttonPrintReport.visibility = state.isPrintButtonVisible.toVisibility()

            renderShift(state.currentShift, state.receiptFormat)

            setTaxSectionVisibility(state.isRestrictedDataVisible)

            // The fifth argument is hasSales, so the tips row follows whether the shift has sales.
            setSummarySectionVisibility(
                state.isSalesSummaryVisible,
                state.isAddedTaxVisible,
                state.isIncludedTaxVisible,
                state.isTotalTenderedVisible,
                state.hasSales,
            )

            textTaxesTitle.visibility = state.isTaxesTitleVisible.toVisibility()
            dividerTaxesTitle.visibility = state.isTaxesTitleVisible.toVisibility()

            listTaxes.visibility = state.isTaxesVisible.toVisibility()

            // A null shift number hides the number row and sets its text to null.
            layoutShiftNumber.visibility = (state.shiftNumber != null).toVisibility()

            textShiftNumber.text = state.shiftNumber?.let { shiftNumber ->
                requireContext().getString(ResourceIds2.shiftNumberFormat, shiftNumber.toString())
            }

            progressLoading.visibility = state.isLoading.toVisibility()

            // The content and the progress indicator use opposite flags, so exactly one of them is
            // shown for any state.
            layoutContent.visibility = (!state.isLoading).toVisibility()
        }
    }

    /**
     * Most rows follow isSalesSummaryVisible alone. The added-tax, included-tax and total-tendered
     * rows also need their own flag. For example, summary true and added tax false hides only the
     * added-tax row, while summary false hides all three whatever their own flags are. The tips
     * row is the exception: it ignores the summary flag.
     */
    private fun setSummarySectionVisibility(
        isSalesSummaryVisible: Boolean,
        isAddedTaxVisible: Boolean,
        isIncludedTaxVisible: Boolean,
        isTotalTenderedVisible: Boolean,
        isTipsVisible: Boolean,
    ){
        with(binding){
            textSalesSummaryTitle.visibility = isSalesSummaryVisible.toVisibility()
            dividerSalesSummaryTitle.visibility = isSalesSummaryVisible.toVisibility()

            layoutSalesSummaryHeader.visibility = isSalesSummaryVisible.toVisibility()

            layoutSalesSummaryBody.visibility = isSalesSummaryVisible.toVisibility()

            layoutSalesSummaryFooter.visibility = isSalesSummaryVisible.toVisibility()
            dividerSalesSummaryBottom.visibility = isSalesSummaryVisible.toVisibility()
            layoutTips.visibility = isTipsVisible.toVisibility()

            layoutAddedTax.visibility = (isSalesSummaryVisible && isAddedTaxVisible).toVisibility()

            layoutIncludedTax.visibility = (isSalesSummaryVisible && isIncludedTaxVisible).toVisibility()
            layoutIncludedTaxTotal.visibility = (isSalesSummaryVisible && isIncludedTaxVisible).toVisibility()

            layoutTotalTendered.visibility = (isSalesSummaryVisible && isTotalTenderedVisible).toVisibility()

            listPaymentTypes.visibility = isSalesSummaryVisible.toVisibility()
        }
    }

    /**
     * Shows or hides the whole restricted block (title, divider, header, body and footer) with the
     * single flag.
     */
    private fun setTaxSectionVisibility(canSeeAllData: Boolean){
        with(binding){
            textRestrictedDataTitle.visibility = canSeeAllData.toVisibility()

            dividerRestrictedDataTitle.visibility = canSeeAllData.toVisibility()
            layoutRestrictedDataHeader.visibility = canSeeAllData.toVisibility()
            layoutRestrictedDataBody.visibility = canSeeAllData.toVisibility()

            layoutRestrictedDataFooter.visibility = canSeeAllData.toVisibility()
        }
    }

    /**
     * These handlers ignore the clicked view and pass the click to the view model.
     */
    private fun onRefreshClick(view: View) = vm.onOpenShiftReports()

    private fun onCloseShiftClick(view: View) = vm.onCloseShiftClick()

    private fun onOpenShiftClick(view: View) = vm.onCashManagementClick()

    private fun onDrawerClick(view: View) {
        drawerCommunicator.openDrawer()
    }

    /**
     * Logs the print action to both analytics trackers before asking the view model to print the
     * report.
     */
    private fun onPrintReportClick(view: View) {
        AnalyticsTracker.trackEvent(AnalyticsEvent.PRINT_OPEN_SHIFT_REPORT)

        val params = mapOf(
            MixpanelEventParam.EVENT_TYPE to "Print the open shift report"
        )
        MixpanelTracker.track(MixpanelEvent.PRINT_ACTIVITY, params)
        vm.onPrintCurrentShiftReport()
    }

    /**
     * drawerEnabled is a constant true, so this fragment never reports itself as locked.
     */
    override fun isLocked(): Boolean = !drawerEnabled

    companion object
}
