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
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PaymentMethodFormatter
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryDetailViewModel
import common.ReportStrings
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShiftReportDetailFragment : BaseFragment<ShiftReportDetailBinding>(), BooleanSource {

    private val viewModel by diViewModels<ShiftReportsHistoryDetailViewModel>()
    @Inject
    lateinit var paymentTypeResources: PaymentMethodFormatter
    @Inject lateinit var formatterParser: FormatterParser

    /**
     * All single amounts go through this so that every money row uses the same symbol alignment.
     */
    private fun formatAmount(minor: Long): String {
        return formatterParser.formatMoney(minor, alignSymbol = true)
    }

    private fun bindReport(
        report: ShiftReport,
        receiptFormat: OwnerProfile.ReceiptFormat,
        isTaxRowVisible: Boolean,
        isTipVisible: Boolean,
        isTotalTenderedVisible: Boolean,
    ) {
        // Missing or empty receipt numbers fall back to a placeholder text
        val firstReceiptNumber = report.firstReceiptNumber()
            .takeUnless { it.isNullOrEmpty() }
            ?: requireContext().getString(ReportStrings.emptyValuePlaceholder)
        val lastReceiptNumber = report.lastReceiptNumber()
            .takeUnless { it.isNullOrEmpty() }
            ?: requireContext().getString(ReportStrings.emptyValuePlaceholder)

        binding.textReceiptCount.text = requireContext().getString(
            ResourceIds.receiptCountFormat,
            report.receiptCount().toString(),
        )
        binding.textFirstReceiptNumber.text = requireContext().getString(
            ResourceIds.firstReceiptFormat,
            firstReceiptNumber,
        )
        binding.textLastReceiptNumber.text = requireContext().getString(
            ResourceIds.lastReceiptFormat,
            lastReceiptNumber,
        )
        binding.textTotalSales.text = formatterParser.formatQuantity(report.totalSales())
        binding.textTotalNet.text = formatterParser.formatQuantity(report.totalNet())
        binding.textCashSales.text = formatAmount(report.cashSales())
        binding.textCardSales.text = formatAmount(report.cardSales())
        binding.textOtherSales.text = formatAmount(report.otherSales())
        binding.textRefunds.text = formatAmount(report.refunds())
        binding.textTips.text = formatAmount(report.tips())
        binding.textServiceCharges.text = formatAmount(report.serviceCharges())
        binding.textDiscounts.text = formatAmount(report.discounts())
        binding.textReturns.text = formatAmount(report.returns())
        binding.textCashIn.text = formatAmount(report.cashIn())
        binding.textCashOut.text = formatAmount(report.cashOut())
        binding.textCharges.text = formatAmount(report.charges())
        binding.textVoids.text = formatAmount(report.voids())
        binding.textExpenses.text = formatAmount(report.expenses())
        binding.textIncome.text = formatAmount(report.income())
        binding.textDeposits.text = formatAmount(report.deposits())

        // A new adapter and layout manager are created on every state, so any previous list
        // content and scroll position are replaced rather than updated.
        val paymentTypeAdapter = PaymentTypeAdapter(
            formatterParser = formatterParser,
            paymentTypeResources = paymentTypeResources,
        ).apply {
            binding.listPaymentTypes.adapter = this
            binding.listPaymentTypes.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The list is laid out inside the report's own scrolling, so it does not scroll on its
            // own.
            binding.listPaymentTypes.isNestedScrollingEnabled = false
        }
        // The adapter is attached before its data is set, so the first rows are drawn from this
        // report.
        paymentTypeAdapter.setPaymentTypes(report.paymentTypeTotals())

        binding.rowTip.visibility = isTipVisible.toVisibility()
        binding.rowTotalTendered.visibility = isTotalTenderedVisible.toVisibility()
        // The divider follows the tendered row so that hiding the row leaves no stray divider.
        binding.dividerTotalTendered.visibility = isTotalTenderedVisible.toVisibility()

        TaxItemAdapter(formatterParser).apply {
            binding.listTaxes.layoutManager = LinearLayoutManager(binding.listTaxes.context)
            binding.listTaxes.adapter = this
            setItems(report.taxLines(), receiptFormat)
        }
        // The tax list is filled even when the row is hidden, so the list is already current if a
        // later state shows the row.
        binding.rowTax.visibility = isTaxRowVisible.toVisibility()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ShiftReportDetailBinding {
        return ShiftReportDetailBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingCreated(binding: ShiftReportDetailBinding) {
        binding.buttonClose.setOnClickListener {
            viewModel.closeReport()
        }
        binding.buttonPrint.setOnClickListener {
            // Both analytics events fire on every tap before printing is requested, whether or not
            // the print succeeds.
            AnalyticsHub.emit(AnalyticsEvent.PRINT_CLOSED_SHIFT_REPORT_FROM_HISTORY)
            val props = mapOf(
                MixpanelEventParam.EVENT_TYPE to "Print closed shift report from history",
            )
            MixpanelHub.emit(
                MixpanelEvent.PRINT_ACTIVITY,
                props,
            )
            viewModel.printReport()
        }
    }

    // Closes the report and reports the event as handled
    override fun isActive(): Boolean {
        viewModel.closeReport()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before the state collector starts, because bindReport reads the
        // lateinit formatterParser and paymentTypeResources and would throw if they were still
        // unset.
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts from the current
            // state on each start, so the views are bound again after every return to the
            // foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest lets a newer state supersede one still being handled, so only the
                // latest report is shown.
                viewModel.uiState().collectLatest { state ->
                    binding.buttonPrint.visibility = state.showProgress.toVisibility()
                    binding.emptyView.visibility = state.showEmpty.toVisibility()
                    bindReport(
                        report = state.report,
                        receiptFormat = state.receiptFormat,
                        isTaxRowVisible = state.showTaxRow,
                        isTipVisible = state.showTip,
                        isTotalTenderedVisible = state.showTotalTendered,
                    )
                }
            }
        }
    }

    companion object
}
