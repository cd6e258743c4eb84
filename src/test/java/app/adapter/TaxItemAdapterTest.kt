package app.adapter

import android.widget.FrameLayout
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile.ReceiptFormat
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Tax
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Shift report taxes: included taxes first, each tax a line row and a summary row; the line shows gross or net by receipt format. */
@RunWith(RobolectricTestRunner::class)
class TaxItemAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    private fun tax(name: String, type: Tax.Type, taxAmount: Long) =
        ShiftReport.ItemOption(1, name, 1000, taxAmount, taxableAmount = 11000, taxBaseAmount = 10000, type = type)

    private fun primaryTexts(format: ReceiptFormat): List<String> {
        val adapter = TaxItemAdapter(formatter)
        adapter.setItems(listOf(
            tax("Added", Tax.Type.ADDED, 50),
            tax("Big", Tax.Type.INCLUDED, 100),
            tax("Small", Tax.Type.INCLUDED, 30),
        ), format)
        val parent = FrameLayout(context)
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            val binding = (holder as TaxItemAdapter.TaxItemViewHolder).viewBinding
            binding.secondaryText.text.toString().substringBefore(',') + "=" + binding.primaryText.text
        }
    }

    @Test
    fun includedTaxesComeFirstAndTheLineShowsGrossOrNetByFormat() {
        val standard = primaryTexts(ReceiptFormat.STANDARD)
        assertEquals(listOf("Small", "Small", "Big", "Big", "Added", "Added"), standard.map { it.substringBefore('=') })
        assertEquals(formatter.formatAmount(11000), standard[0].substringAfter('='))
        assertEquals(formatter.formatAmount(30), standard[1].substringAfter('='))

        assertEquals(formatter.formatAmount(10000), primaryTexts(ReceiptFormat.EUROPEAN_UNION)[0].substringAfter('='))
    }
}
