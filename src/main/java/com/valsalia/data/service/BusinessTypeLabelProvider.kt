/*
 * Builds the ordered map of business types to their localized labels: a fixed group of five common
 * types first, then the remaining types sorted by label text, then OTHER last. Labels are read
 * from string resources through the application Context on every call, so nothing is cached and
 * the sorted group can reorder when the locale changes.
 */
package com.valsalia.data.service

import android.content.Context
import com.valsalia.domain.BusinessType
import com.valsalia.domain.service.HandlerMapProvider
import oc.CountryNameResIds

class BusinessTypeLabelProvider(
    private val appContext: Context
) : HandlerMapProvider {

    /**
     * The when has no else branch, so a new BusinessType entry must be given a label here before
     * the code compiles.
     */
    private fun getBusinessTypeLabel(type: BusinessType): String = when (type) {
        BusinessType.COFFEE_SHOP -> appContext.getString(CountryNameResIds.business_type_coffee_shop)
        BusinessType.RESTAURANT -> appContext.getString(CountryNameResIds.business_type_restaurant)
        BusinessType.BAR -> appContext.getString(CountryNameResIds.business_type_bar)
        BusinessType.FOOD_TRUCK -> appContext.getString(CountryNameResIds.business_type_food_truck)
        BusinessType.GROCERY -> appContext.getString(CountryNameResIds.business_type_grocery)
        BusinessType.CLOTHING -> appContext.getString(CountryNameResIds.business_type_clothing)
        BusinessType.ELECTRONICS -> appContext.getString(CountryNameResIds.business_type_electronics)
        BusinessType.SPORTING_GOODS -> appContext.getString(CountryNameResIds.business_type_sporting_goods)
        BusinessType.VAPE_AND_SMOKE -> appContext.getString(CountryNameResIds.business_type_vape_and_smoke)
        BusinessType.WINE_AND_SPIRITS -> appContext.getString(CountryNameResIds.business_type_wine_and_spirits)
        BusinessType.JEWELRY -> appContext.getString(CountryNameResIds.business_type_jewelry)
        BusinessType.MEDICINE -> appContext.getString(CountryNameResIds.business_type_medicine)
        BusinessType.PETS -> appContext.getString(CountryNameResIds.business_type_pets)
        BusinessType.BEAUTY -> appContext.getString(CountryNameResIds.business_type_beauty)
        BusinessType.ENTERTAINMENT -> appContext.getString(CountryNameResIds.business_type_entertainment)
        BusinessType.TRANSPORTATION -> appContext.getString(CountryNameResIds.business_type_transportation)
        BusinessType.OTHER -> appContext.getString(CountryNameResIds.business_type_other)
    }

    override fun getAll(): Map<BusinessType, String> {
        val popularTypes = setOf(
            BusinessType.COFFEE_SHOP,
            BusinessType.RESTAURANT,
            BusinessType.BAR,
            BusinessType.FOOD_TRUCK,
            BusinessType.GROCERY
        )
        // With the 17 types covered above, removing the five popular ones and OTHER leaves 11 to
        // sort.
        val others = BusinessType.entries.toSet() - (popularTypes + BusinessType.OTHER)

        // Map plus keeps insertion order, so the result iterates the popular types in setOf order,
        // then the sorted pairs, then OTHER. Each key is added once because the three groups do
        // not overlap.
        return popularTypes.associateWith { getBusinessTypeLabel(it) } +
            others.map { it to getBusinessTypeLabel(it) }
                .sortedWith(LabelOrderComparator()) +
            (BusinessType.OTHER to getBusinessTypeLabel(BusinessType.OTHER))
    }

    private class LabelOrderComparator : Comparator<Pair<BusinessType, String>> {
        /**
         * Compares labels with String compareTo, which is case-sensitive and not locale-aware, so
         * uppercase initials sort before lowercase ones.
         */
        override fun compare(
            o1: Pair<BusinessType, String>,
            o2: Pair<BusinessType, String>
        ): Int = compareValues(o1.second, o2.second)
    }
}
