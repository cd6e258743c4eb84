/*
 * Shows printer queue errors in a RecyclerView, one row per QueueErrorUi, with the printer name, a
 * status text, an optional line of affected receipt and order numbers, and a retry button. Lists
 * pass through an AsyncListDiffer, so submitList diffs in the background, and binding always reads
 * the differ's current list. The status text depends on the error type, the printer's connection
 * interface and whether the model type is KDS. A retry click hands the row's id to the listener
 * given at construction.
 */
package com.valsalia.presentantion.printer.errors

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.PrinterSettings
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.printers.periphery.Printer
import app.ui.binding.ButtonTextsBinding
import resources.R

@Suppress("LocalVariableName")
class PrinterErrorsAdapter(
    private val context: Context,
    private val queueErrorRetryClickedListener: (String) -> Unit
) : RecyclerView.Adapter<PrinterErrorsAdapter.ErrorViewHolder>() {

    /**
     * Items are matched by id and compared by equality, so a changed error with the same id is
     * rebound in place rather than moved.
     */
    private val differ = AsyncListDiffer(this, ErrorItemDiffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorViewHolder =
        ErrorViewHolder(ButtonTextsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.apply {
            binding.run {
                textTwo.text = item.printerName()
                textOne.setText(item.statusLabelRes())
                // Visibility follows hasDetails, but the details text is built on every bind
                // regardless.
                textThree.visibility = item.hasDetails.toVisibility()
                textThree.text = item.buildDetails()
                // The listener is reset on every bind, so a recycled holder always retries the
                // item it currently shows.
                actionButton.setOnClickListener { queueErrorRetryClickedListener(item.id) }
            }
        }
    }

    fun submitList(listQueueErrors: List<PrinterErrorsViewModel.QueueErrorUi>) {
        differ.submitList(listQueueErrors)
    }

    @StringRes
    private fun PrinterErrorsViewModel.QueueErrorUi.statusLabelRes(): Int {
        // Null when the printer has no model configuration, in which case the KDS checks below do
        // not match.
        val modelType = printer.modelConfiguration?.modelType
        // PrinterMissing takes its label from the connection interface, Failed takes it from the
        // error type, and any other error shows either the KDS service error or offline.
        return when (val error = error) {
            is Printer.PrinterError.NotConfigured -> R.string.printer_errors_status_not_configured
            is Printer.PrinterError.PrinterMissing -> printer.connectionParams.connectionInterface.labelRes()
            is Printer.PrinterError.Failed -> modelType.errorMessageRes(error)
            else -> when (modelType) {
                PrinterSettings.ModelConfiguration.ModelType.KDS -> R.string.printers_settings_kds_service_error
                else -> R.string.printer_errors_status_offline
            }
        }
    }

    private fun PrinterErrorsViewModel.QueueErrorUi.printerName(): String {
        // A printer without a model configuration is shown as unknown, even if it has a name.
        return if (printer.modelConfiguration == null) {
            context.getString(R.string.printer_errors_unknown_printer)
        } else {
            printer.name
        }
    }

    /**
     * Builds up to three groups, each a plural label plus a colon, followed by comma-separated
     * numbers. For example, receipts 12 and 13 plus kitchen order 7 give "<receipts label>: 12,
     * 13; <orders label>: 7". Null receipt numbers become empty entries, and with no tasks the
     * result is an empty string.
     */
    private fun PrinterErrorsViewModel.QueueErrorUi.buildDetails(): String {
        val details = StringBuilder()

        if (receiptTasks.isNotEmpty()) {
            receiptTasks.joinTo(
                buffer = details,
                prefix = context.resources.getQuantityString(
                    R.plurals.printer_errors_details_receipt_numbers,
                    receiptTasks.size
                ).withColon(),
                transform = { task -> task.receipt.receiptNumber.orEmpty() }
            )
        }

        if (kitchenTasks.isNotEmpty()) {
            // The separator is added only when an earlier group has written something, so it never
            // leads the text.
            if (details.isNotEmpty()) {
                details.append(PrinterErrorsDetailsSeparator)
            }
            kitchenTasks.joinTo(
                buffer = details,
                prefix = context.resources.getQuantityString(
                    R.plurals.printer_errors_details_order_numbers,
                    kitchenTasks.size
                ).withColon(),
                transform = { task -> task.orderNumber }
            )
        }

        // These tasks reuse the receipt-numbers plural, so they read like a second receipts group.
        if (teyaTasks.isNotEmpty()) {
            if (details.isNotEmpty()) {
                details.append(PrinterErrorsDetailsSeparator)
            }
            teyaTasks.joinTo(
                buffer = details,
                prefix = context.resources.getQuantityString(
                    R.plurals.printer_errors_details_receipt_numbers,
                    teyaTasks.size
                ).withColon(),
                transform = { task -> task.receiptNumber.orEmpty() }
            )
        }

        return details.toString()
    }

    @StringRes
    private fun PrinterSettings.ModelConfiguration.ModelType?.errorMessageRes(
        error: Printer.PrinterError.Failed
    ): Int {
        // For KDS the service error wins over every error type.
        if (this == PrinterSettings.ModelConfiguration.ModelType.KDS) {
            return R.string.printers_settings_kds_service_error
        }
        // Several types share one label: NOT_AVAILABLE, TIMEOUT and UNKNOWN show not available,
        // and BUSY and PRINTER_IS_BUSY show busy.
        return when (error.errorType) {
            Printer.ErrorType.NOT_AVAILABLE -> R.string.printer_errors_status_not_available
            Printer.ErrorType.TIMEOUT -> R.string.printer_errors_status_not_available
            Printer.ErrorType.PRINTER_IS_OUT_OF_PAPER -> R.string.printer_errors_status_out_of_paper
            Printer.ErrorType.PRINT_DATA_FORMAT_ERROR -> R.string.error_body
            Printer.ErrorType.PRINTER_IS_MALFUNCTIONING -> R.string.printer_errors_status_malfunction
            Printer.ErrorType.PRINTER_IS_OVERHEATED -> R.string.printer_errors_status_overheated
            Printer.ErrorType.UNKNOWN -> R.string.printer_errors_status_not_available
            Printer.ErrorType.BATTERY_IS_TOO_LOW -> R.string.printer_errors_status_battery_low
            Printer.ErrorType.OTHER -> R.string.printer_errors_status_offline
            Printer.ErrorType.COVER_IS_OPEN -> R.string.printer_errors_status_cover_open
            Printer.ErrorType.BUSY -> R.string.printer_errors_status_busy
            Printer.ErrorType.PRINTER_IS_BUSY -> R.string.printer_errors_status_busy
            Printer.ErrorType.SERVER_CONNECTION_ERROR -> R.string.printers_settings_cloud_latency_error
        }
    }

    @StringRes
    private fun PrinterSettings.ConnectionInterface.labelRes(): Int {
        return when (this) {
            PrinterSettings.ConnectionInterface.BLUETOOTH -> R.string.printer_errors_status_bluetooth
            PrinterSettings.ConnectionInterface.USB -> R.string.printer_errors_status_usb
            PrinterSettings.ConnectionInterface.ETHERNET -> R.string.printer_errors_status_ethernet
            // A PrinterMissing error on these interfaces throws IllegalStateException through
            // error() and fails the bind.
            PrinterSettings.ConnectionInterface.SUNMI,
            PrinterSettings.ConnectionInterface.PAX,
            PrinterSettings.ConnectionInterface.INTERNAL_SDK -> error("It should never happen")
        }
    }

    class ErrorViewHolder(val binding: ButtonTextsBinding) : RecyclerView.ViewHolder(binding.root)

    private object ErrorItemDiffCallback : DiffUtil.ItemCallback<PrinterErrorsViewModel.QueueErrorUi>() {
        override fun areItemsTheSame(
            oldItem: PrinterErrorsViewModel.QueueErrorUi,
            newItem: PrinterErrorsViewModel.QueueErrorUi
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: PrinterErrorsViewModel.QueueErrorUi,
            newItem: PrinterErrorsViewModel.QueueErrorUi
        ): Boolean = oldItem == newItem
    }

    /**
     * For example, "Receipts" becomes "Receipts: ", with a trailing space before the first number.
     */
    private fun String.withColon(): String = "$this: "

    companion object {
        private const val PrinterErrorsDetailsSeparator = "; "
    }
}
