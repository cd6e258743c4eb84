package com.valsalia.domain

/**
 * OTHER covers any business not matching a listed type.
 */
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
