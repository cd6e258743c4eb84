package app.ui.adapters

import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.resources.R
import com.valsalia.domain.PrinterSettings
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel.PrinterSettingsWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A receipt printer row says it is the default printer and opens the cash drawer; a kitchen display row says neither. */
@RunWith(RobolectricTestRunner::class)
class PrinterSettingsAdapterTest {

    private fun printer(model: PrinterSettings.ModelConfiguration, receipts: Boolean) = PrinterSettings("1", 0L, "Bar", model,
        PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "host"),
        receipts, !receipts, false, emptySet(), false, false)

    private fun statusOf(settings: PrinterSettings): CharSequence? {
        val context = RuntimeEnvironment.getApplication()
        val adapter = PrinterSettingsAdapter(context, {}, {})
        adapter.setItems(listOf(PrinterSettingsWrapper(settings, false)), false)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        return app.ui.binding.ImageWithThreeTextBinding.bind(holder.itemView).tertiary.text
    }

    @Test
    fun receiptPrinterIsDefaultWithDrawerKitchenDisplayIsNeither() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getText(R.string.app_ui_shared_l10n_default_receipts_printer_with_cash_drawer).toString(),
            statusOf(printer(PrinterSettings.ModelConfiguration.StarMpop, true)).toString())
        assertEquals("", statusOf(printer(PrinterSettings.ModelConfiguration.Kds, false)).toString())
    }

    @Test
    fun aLongPressWithNothingSelectedSelectsThePrinterAndIsConsumedARecycledRowHidesTheStatus() {
        val context = RuntimeEnvironment.getApplication()
        val selected = mutableListOf<PrinterSettings>()
        val receipts = printer(PrinterSettings.ModelConfiguration.StarMpop, true)
        val adapter = PrinterSettingsAdapter(context, {}, { selected += it })
        adapter.setItems(listOf(PrinterSettingsWrapper(receipts, false)), false)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        FrameLayout(context).addView(holder.itemView)
        adapter.onBindViewHolder(holder, 0)
        // Consumed, so the press's release is not also taken as a tap that opens the printer.
        assertTrue(holder.itemView.performLongClick())
        assertEquals(listOf(receipts), selected)

        // The same row is then bound to a kitchen display (a fresh list: ListAdapter diffs a second list off the main thread).
        PrinterSettingsAdapter(context, {}, {}).apply {
            setItems(listOf(PrinterSettingsWrapper(printer(PrinterSettings.ModelConfiguration.Kds, false), false)), false)
            onBindViewHolder(holder, 0)
        }
        assertEquals(View.GONE, app.ui.binding.ImageWithThreeTextBinding.bind(holder.itemView).tertiary.visibility)
    }
}
