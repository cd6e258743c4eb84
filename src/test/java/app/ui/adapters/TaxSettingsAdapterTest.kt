package app.ui.adapters

import android.widget.FrameLayout
import com.valsalia.R
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.settings.tax.ObserveProductsToUpdateTaxesCase.TaxItemMapping
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Settings tax list: each tax shows how many items carry it; a tap opens the tax, or toggles it once a selection exists. */
@RunWith(RobolectricTestRunner::class)
class TaxSettingsAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    private fun tax(id: Long) = Tax(id, 0L, "VAT $id", 500000L, Tax.Type.INCLUDED, true, false, Tax.TaxType.DEFAULT, null, null, null)

    @Test
    fun countsAndTaps() {
        val opened = mutableListOf<Long>()
        val toggled = mutableListOf<Long>()
        val adapter = TaxSettingsAdapter(context, formatter, { opened += it.id }, { toggled += it })
        val items = listOf(TaxItemMapping(tax(1), setOf(10, 11)), TaxItemMapping(tax(2), emptySet()))
        val parent = FrameLayout(context)
        fun rows() = items.indices.map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }

        adapter.submitItems(items, emptySet())
        val plain = rows()
        assertEquals(context.resources.getQuantityString(R.plurals.app_ui_shared_l10n_num_items, 2, 2), plain[0].binding.title.text.toString())
        assertEquals(context.getString(R.string.app_ui_shared_l10n_no_items), plain[1].binding.title.text.toString())
        plain[0].itemView.performClick()

        adapter.submitItems(items, setOf(2L))
        rows()[0].itemView.performClick()
        assertEquals(listOf(1L), opened)
        assertEquals(listOf(1L), toggled)
    }
}
