/*
 * Parses a product's variant options and variants, giving each variant a sort key that encodes its
 * value choices as a mixed-radix number. parseVariants first builds the option list, whose array
 * order fixes each digit's position, then encodes every variant and reorders its value names by
 * each option's ordering field.
 */
package com.valsalia.data.communicator.parser

import util.JsonUtils
import com.google.gson.JsonObject
import com.valsalia.domain.Product
import com.valsalia.domain.service.MoneyFormatter

object VariantParser {

    data class VariantOption(
        val id: Long,
        val name: String,
        val ordering: Int,
        val listValues: List<Value>
    ) {
        data class Value(
            val id: Long,
            val name: String,
            val ordering: Int
        )
    }

    /**
     * Position i's digit is the index of its value in options[i], weighted by the product of the
     * value counts of all later options; with 3 and 2 values and choices [2, 1], the result is 2*2
     * + 1*1 = 5.
     */
    fun encodeVariantIndex(options: List<VariantOption>, optionValues: List<String>): Long {
        if (optionValues.size != options.size) {
            throw IllegalArgumentException("Require same options number")
        }
        val choices = optionValues.mapIndexed { i, value ->
            options[i].listValues.indexOfFirst { it.name == value }
        }
        // Weights and products are Int, and each term is widened to Long only for the sum.
        return choices.mapIndexed { i, index ->
            choices.foldIndexed(1) { j, acc, _ ->
                if (j <= i) {
                    acc
                } else {
                    acc * options[j].listValues.size
                }
            } * index
        }.sumOf { it.toLong() }
    }

    fun parseVariants(json: JsonObject, formatterParser: MoneyFormatter): List<Product.Variation> {
        val options = json["options"].asJsonArray
            .map { option ->
                val data = option.asJsonObject
                val id = data["id"].asLong
                val name = data["name"].asString
                val ordering = data["ordering"].asInt
                // Values are sorted by ordering and then renumbered from 0, so orderings 10, 5 and
                // 20 become 1, 0 and 2, and a value's list index equals its rank.
                val values = data["values"].asJsonArray
                    .map { value ->
                        val valueData = value.asJsonObject
                        VariantOption.Value(
                            id = valueData["id"].asLong,
                            name = valueData["name"].asString,
                            ordering = valueData["ordering"].asInt,
                        )
                    }
                    .sortedBy { it.ordering }
                    .mapIndexed { i, value -> value.copy(ordering = i) }
                VariantOption(id, name, ordering, values)
            }
        return json["variants"].asJsonArray
            .map { variant ->
                val data = variant.asJsonObject
                val dataValues = data["values"].asJsonArray.map { it.asString }
                val id = data["variationId"].asLong
                val variablesIndex = encodeVariantIndex(
                    options = options,
                    optionValues = dataValues
                )
                // Names follow each option's ordering field for display, while the index above
                // follows the array order of options; sortedBy is stable, so ties keep array
                // order.
                val optionNames = dataValues
                    .mapIndexed { i, value -> options[i].ordering to value }
                    .sortedBy { it.first }
                    .map { it.second }
                Product.Variation(
                    id = id,
                    virtualOrdering = variablesIndex,
                    optionsValues = optionNames,
                    price = formatterParser.roundMoney(data["salePrice"].asLong),
                    count = data["count"].asLong,
                    isFreePrice = data["freePrice"].asBoolean,
                    isAvailableForSale = data["availableForSale"].asBoolean,
                    primeCost = formatterParser.roundMoney(data["primeCost"].asLong),
                    sku = data["article"].asString,
                    barcode = data["barcode"].asString,
                    criticalCount = JsonUtils.getLongOrNull(data["criticalCount"]),
                )
            }
    }
}
