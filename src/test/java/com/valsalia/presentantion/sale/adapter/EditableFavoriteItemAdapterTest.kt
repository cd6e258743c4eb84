package com.valsalia.presentantion.sale.adapter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.Product
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The favourites editor switched from list to grid shows grid tiles, not the list rows made before. */
@RunWith(RobolectricTestRunner::class)
class EditableFavoriteItemAdapterTest {

    @Test
    fun switchedToTheGridTheRowsAreGridTiles() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val formatter = CurrencyDateFormatter(activity, Proxy.newProxyInstance(
            OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
        ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)
        val adapter = EditableFavoriteItemAdapter(activity, EditableFavoriteItemAdapter.DisplayingType.LIST, {}, formatter)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.submitItems((1L..3L).map { Product(id = it, name = "P$it", count = 0, keepCount = false, salePrice = 100,
            primeCost = 0, isAvailableForSale = true, criticalCount = null, description = null) })
        fun layout(): List<Boolean> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            // A list row shows the price; a grid tile has none.
            return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as ProductViewHolder).quantityView != null }
        }
        assertEquals(listOf(true, true, true), layout())

        adapter.displayingType = EditableFavoriteItemAdapter.DisplayingType.GRID
        list.layoutManager = GridLayoutManager(activity, 3)

        assertEquals(listOf(false, false, false), layout())
    }
}
