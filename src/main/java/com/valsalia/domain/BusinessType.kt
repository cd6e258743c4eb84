/*
 * Lists business categories and maps each one to a key string for the server and to an English
 * label for display. Both mappings are exhaustive when expressions, so adding a constant fails
 * compilation until both get an entry.
 */
package com.valsalia.domain

import com.valsalia.domain.BusinessType.*

enum class BusinessType {
    COFFEE_SHOP,
    RESTAURANT,
    BAR,
    FOOD_TRUCK,
    GROCERY,
    CLOTHING,
    ELECTRONICS,
    SPORTING_GOODS,
    VAPE_AND_SMOKE,
    WINE_AND_SPIRITS,
    JEWELRY,
    MEDICINE,
    PETS,
    BEAUTY,
    ENTERTAINMENT,
    TRANSPORTATION,
    OTHER
}

/**
 * Most keys match the lowercase constant name, but JEWELRY, MEDICINE, BEAUTY and ENTERTAINMENT map
 * to longer keys; for example, ENTERTAINMENT gives leisure_and_entertainment.
 */
val BusinessType.serverKey get() = when(this) {
    COFFEE_SHOP -> "coffee_shop"
    RESTAURANT -> "restaurant"
    BAR -> "bar"
    FOOD_TRUCK -> "food_truck"
    GROCERY -> "grocery"
    CLOTHING -> "clothing"
    ELECTRONICS -> "electronics"
    SPORTING_GOODS -> "sporting_goods"
    VAPE_AND_SMOKE -> "vape_and_smoke"
    WINE_AND_SPIRITS -> "wine_and_spirits"
    JEWELRY -> "jewelry_and_accessories"
    MEDICINE -> "medicine_and_pharmacy"
    PETS -> "pets"
    BEAUTY -> "beauty_and_personal_care"
    ENTERTAINMENT -> "leisure_and_entertainment"
    TRANSPORTATION -> "transportation"
    OTHER -> "other"
}

/**
 * Labels are hard-coded English strings, not localized resources.
 */
val BusinessType.displayName get() = when(this) {
    COFFEE_SHOP -> "Coffee shop/Cafe"
    RESTAURANT -> "Restaurant"
    BAR -> "Bar"
    FOOD_TRUCK -> "Food truck"
    GROCERY -> "Grocery"
    CLOTHING -> "Clothing"
    ELECTRONICS -> "Electronics"
    SPORTING_GOODS -> "Sporting goods"
    VAPE_AND_SMOKE -> "Vape and smoke"
    WINE_AND_SPIRITS -> "Wine and spirits"
    JEWELRY -> "Jewelry and accessories"
    MEDICINE -> "Medicine and pharmacy"
    PETS -> "Pets"
    BEAUTY -> "Beauty and personal care"
    ENTERTAINMENT -> "Leisure and entertainment"
    TRANSPORTATION -> "Transportation"
    OTHER -> "Other"
}
