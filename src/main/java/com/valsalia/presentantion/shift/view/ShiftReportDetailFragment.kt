/*
 * Shows the detail screen of one shift report from the history. onCreate injects the dependencies,
 * then collects the view model's state while the fragment is STARTED. Each state it receives sets
 * the button and empty-view visibility and rebinds every row through bindReport. bindReport works
 * out the net and per-method sales from the report's itemInfo, fills rows the report has no data
 * for with a placeholder, and attaches new payment-type and tax adapters. Close and isActive both
 * call navigateBack, and print sends analytics events before printShift.
 */
package com.valsalia.presentantion.shift.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PaymentTypeAdapter
import app.adapter.TaxItemAdapter
import resources.ResourceIds
import app.ui.binding.ShiftReportDetailBinding
import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryDetailViewModel
import resources.ReportStrings
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShiftReportDetailFragment : BaseFragment<ShiftReportDetailBinding>(), BooleanSource {

    /**
     * Supplies the state stream and the navigateBack and printShift actions that the rest of the
     * fragment calls.
     */
    private val viewModel by diViewModels<ShiftReportsHistoryDetailViewModel>()
    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources
    @Inject lateinit var formatterParser: FormatterParser

    /**
     * Passes the Long amount straight to formatterParser, so it fails if called before injection
     * in onCreate has set that lateinit field.
     */
    private fun formatAmount(minor: Long): String {
        return formatterParser.formatMoneyAmount(minor)
    }

    /**
     * Runs on every state emission, so each row is overwritten each time. The visibility flags
     * come from the state, not from the report.
     */
    private fun bindReport(
        report: ShiftReport,
        receiptFormat: OwnerProfile.ReceiptFormat,
        isTaxRowVisible: Boolean,
        isTipVisible: Boolean,
        isTotalTenderedVisible: Boolean,
    ) {
        // The built ShiftReport carries no receipt numbers, receipt count, returns, charges, voids,
        // expenses, income or deposits: those rows show the placeholder.
        val noValue = requireContext().getString(ReportStrings.emptyValuePlaceholder)

        binding.textReceiptCount.text = requireContext().getString(
            ResourceIds.receiptCountFormat,
            noValue,
        )
        binding.textFirstReceiptNumber.text = requireContext().getString(
            ResourceIds.firstReceiptFormat,
            noValue,
        )
        binding.textLastReceiptNumber.text = requireContext().getString(
            ResourceIds.lastReceiptFormat,
            noValue,
        )
        binding.textTotalSales.text = formatAmount(report.grossSales)
        // Net is gross minus refund minus discount, for example 10000 - 500 - 300 = 9200, which is
        // then formatted.
        binding.textTotalNet.setText(formatAmount(report.grossSales - report.refund - report.discount))
        // Sums the paymentAmount of Cash items only. An empty itemInfo gives 0.
        binding.textCashSales.text = formatAmount(
            report.itemInfo.filter { it.method == PaymentType.Method.Cash }.sumOf { it.paymentAmount }
        )
        // As on the current shift: card sales are the card methods' payments, other sales the cheque and other methods'.
        val nonCard = listOf(PaymentType.Method.Cheque, PaymentType.Method.Other)
        // Counts any method other than Cash, Cheque or Other as card, so the cash, card and other
        // totals together cover every item. For example, Cash 2000, a card 3000 and Cheque 500
        // give 2000, 3000 and 500.
        binding.textCardSales.text = formatAmount(report.itemInfo.filter { it.method != PaymentType.Method.Cash && it.method !in nonCard }.sumOf { it.paymentAmount })
        binding.textOtherSales.text = formatAmount(report.itemInfo.filter { it.method in nonCard }.sumOf { it.paymentAmount })
        binding.textRefunds.text = formatAmount(report.refund)
        binding.textTips.text = formatAmount(report.tips)
        binding.textServiceCharges.text = formatAmount(report.amountSurcharge)
        binding.textDiscounts.text = formatAmount(report.discount)
        // Returns, charges, voids, expenses, income and deposits have no source in ShiftReport, so
        // they take the plain placeholder without a format string.
        binding.textReturns.text = noValue
        binding.textCashIn.text = formatAmount(report.amountPayIn)
        binding.textCashOut.text = formatAmount(report.amountPayOut)
        binding.textCharges.text = noValue
        binding.textVoids.text = noValue
        binding.textExpenses.text = noValue
        binding.textIncome.text = noValue
        binding.textDeposits.text = noValue

        // A new adapter is built on each bind and replaces the one already on the list.
        val paymentTypeAdapter = PaymentTypeAdapter(
            formatterParser = formatterParser,
            paymentTypeResources = paymentTypeResources,
        ).apply {
            binding.listPaymentTypes.adapter = this
            binding.listPaymentTypes.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.listPaymentTypes.isNestedScrollingEnabled = false
        }
        // Gets the full itemInfo, not the per-method totals worked out above.
        paymentTypeAdapter.setPaymentTypes(report.itemInfo)

        binding.rowTip.visibility = isTipVisible.toVisibility()
        binding.rowTotalTendered.visibility = isTotalTenderedVisible.toVisibility()
        binding.dividerTotalTendered.visibility = isTotalTenderedVisible.toVisibility()

        // The tax adapter is also rebuilt on each bind and attached before setItems, which
        // receives the receipt format along with the tax list.
        TaxItemAdapter(formatterParser).apply {
            binding.listTaxes.layoutManager = LinearLayoutManager(binding.listTaxes.context)
            binding.listTaxes.adapter = this
            setItems(report.taxList, receiptFormat)
        }
        // Only the row visibility depends on the flag. The tax list is filled either way.
        binding.rowTax.visibility = isTaxRowVisible.toVisibility()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ShiftReportDetailBinding {
        // Inflates with a new inflater taken from the context instead of the one passed in.
        // attachToRoot is false so the container is not given the view here.
        return ShiftReportDetailBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ShiftReportDetailBinding) {
        binding.buttonClose.setOnClickListener {
            viewModel.navigateBack()
        }
        binding.buttonPrint.setOnClickListener {
            // Both analytics events are sent before printShift, on each tap.
            AnalyticsHub.emit(AnalyticsEvent.PRINT_CLOSED_SHIFT_REPORT_FROM_HISTORY)
            val props = mapOf(
                MixpanelEventParam.EVENT_TYPE to "Print closed shift report from history",
            )
            MixpanelHub.emit(
                MixpanelEvent.PRINT_ACTIVITY,
                props,
            )
            viewModel.printShift()
        }
    }

    // Closes the report and reports the event as handled
    override fun isActive(): Boolean {
        // Always navigates back and returns true, whatever the screen state.
        viewModel.navigateBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before state collection starts, because bindReport reads formatterParser and
        // paymentTypeResources, which are lateinit.
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts on return.
            // collectLatest cancels a bind still in progress when a newer state arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeState().collectLatest { state ->
                    binding.buttonPrint.visibility = state.isPrinterButtonVisible.toVisibility()
                    // The empty view is toggled, but the report is still bound underneath it.
                    binding.emptyView.visibility = state.showEmpty.toVisibility()
                    bindReport(
                        report = state.shiftReport,
                        receiptFormat = state.receiptFormat,
                        isTaxRowVisible = state.showTaxBlock,
                        isTipVisible = state.showTip,
                        isTotalTenderedVisible = state.showTotalTendered,
                    )
                }
            }
        }
    }

    companion object
}
