package com.valsalia.domain

/**
 * What the sale screen's main tab shows: all items, favourites, discounts or one category.
 */
sealed class MainTabFilter {
    data object AllItemsFilter : MainTabFilter()

    data object FavoritesFilter : MainTabFilter()

    data object DiscountsFilter : MainTabFilter()

    data class CategoryFilter(val category: ProductCategory) : MainTabFilter()
}
