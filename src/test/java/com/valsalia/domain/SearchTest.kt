package com.valsalia.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Text search used by the item, discount and category lists. */
class SearchTest {

    private data class Item(val id: Long, val name: String)

    private val items = listOf(
        Item(1, "Oat milk latte"),
        Item(2, "Milk"),
        Item(3, "coffee beans"),
        Item(4, "Americano"),
    )

    private fun search(query: String, custom: (Item) -> Boolean = { false }) =
        items.searchWithTokenizer(query, { it.id }, { it.name }, custom).blockingGet()

    @Test
    fun everyQueryWordMustPrefixAWordInAnyOrder() {
        val result = search("milk oat")

        assertEquals(listOf(items[0]), result.results)
        assertEquals(listOf(0 to 3, 4 to 4), result.querySpans[1L])
    }

    @Test
    fun wholeQueryPrefixGivesOneSpanAndResultsAreSortedByName() {
        val result = search("m")

        // "Americano" has no word starting with "m"; "Milk" sorts before "Oat milk latte".
        assertEquals(listOf(items[1], items[0]), result.results)
        assertEquals(listOf(0 to 1), result.querySpans[2L])
    }

    @Test
    fun customMatcherKeepsItemsWithoutTextMatchAndWithoutSpans() {
        val result = search("xyz") { it.id == 4L }

        assertEquals(listOf(items[3]), result.results)
        assertTrue(result.querySpans[4L]!!.isEmpty())
    }

    @Test
    fun productsAreFoundByExactSkuOrBarcodeIncludingVariations() {
        val large = Product.Variation(9, 1, listOf("L"), 500, 0, false, true, 200, "TEE-L", "4006381333931", null)
        val tee = Product(
            id = 5, name = "T-shirt", count = 0, keepCount = false, salePrice = 500, sku = "TEE",
            primeCost = 200, isAvailableForSale = true, variations = mapOf("L" to large),
            criticalCount = null, description = null,
        )

        assertTrue(matchesSearchQuery(tee, " tee "))
        assertTrue(matchesSearchQuery(tee, "4006381333931"))
        assertFalse(matchesSearchQuery(tee, "TE"))
        assertFalse(matchesSearchQuery(tee, "  "))
    }
}
