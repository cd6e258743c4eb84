package com.valsalia.presentantion.sale.adapter

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.FrameLayout
import bindings.SaleItemBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase.SaleItem
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.ResourceStringProvider
import domain.LabelFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources2.PluralRes
import java.lang.reflect.Proxy

/** The add-to-page list shows products, discounts and categories, the search match in bold, and reports the tapped one. */
@RunWith(RobolectricTestRunner::class)
class SaleItemsByFilterAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    @Test
    fun eachKindGetsItsRowAndTheTappedItemIsReported() {
        val tea = SaleItem.Product(Product(id = 1, name = "Green tea", count = 0, keepCount = false, salePrice = 350,
            primeCost = 0, isAvailableForSale = true, criticalCount = null, description = null))
        val staff = SaleItem.Discount(Discount(2, 2, "Staff", Discount.CalculationType.PERCENT, 1000, Discount.Type.OPENED))
        val drinks = SaleItem.CategoryWithProductsAmount(ProductCategory(3, "Drinks"), 4)
        val adapter = SaleItemsByFilterAdapter(context, formatter, LabelFormatter(formatter, ResourceStringProvider(context)))
        var tapped: SaleItem? = null
        adapter.onItemClickListener = { tapped = it }
        adapter.result = ValsaliaQueryResult(listOf(tea, staff, drinks), mapOf(1L to listOf(6 to 3)))

        assertEquals(listOf(0, 1, 2), (0 until adapter.itemCount).map(adapter::getItemViewType))
        val rows = (0 until 3).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
                .also { adapter.onBindViewHolder(it, position) }
        }
        val teaRow = SaleItemBinding.bind(rows[0].itemView)
        val bold = (teaRow.itemName.text as Spanned).let { text ->
            text.getSpans(0, text.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }
                .map { text.getSpanStart(it) to text.getSpanEnd(it) }
        }
        assertEquals(listOf(6 to 9), bold)
        assertEquals(formatter.formatMoneyAmount(350), teaRow.itemInfo.text.toString())
        // An open discount has no value to show yet.
        assertEquals("\u2013, %", SaleItemBinding.bind(rows[1].itemView).itemInfo.text.toString())
        assertEquals(context.resources.getQuantityString(PluralRes.quantity_products, 4, 4),
            SaleItemBinding.bind(rows[2].itemView).itemInfo.text.toString())

        rows[2].itemView.performClick()
        assertEquals(drinks, tapped)
    }
}
