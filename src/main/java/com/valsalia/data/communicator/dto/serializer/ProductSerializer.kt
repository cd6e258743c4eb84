/*
 * Turns a JSON product object into a domain Product for kotlinx.serialization, while encoding
 * always throws. deserialize needs a JsonDecoder and reads the whole element as an object. It
 * passes the object to parseProduct, which takes required keys with !!, so a missing key throws
 * NullPointerException, and rounds every money value through MoneyFormatter. parseProduct hands
 * the nested parts to parseRepresentation, parseIngredient and parseVariants. parseVariants builds
 * the option table first, because combinationIndex and the value reordering both rely on it. Any
 * failure is rethrown wrapped in ProductParseError whenever the product id could be read.
 */
package com.valsalia.data.communicator.dto.serializer

import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.service.MoneyFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.boolean

/**
 * Holds no state besides the formatter, so one instance can decode many products.
 */
class ProductSerializer(
    private val formatterParser: MoneyFormatter
) : KSerializer<Product> {
    /**
     * The descriptor declares no elements, because decoding reads a raw JsonElement and never asks
     * the decoder for structured fields.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ProductApi") {}

    // Mixed-radix index of the chosen value combination over all options
    private fun combinationIndex(options: List<VariantOption>, values: List<String>): Long {
        require(values.size == options.size) { "Require same options number" }
        // Each value is matched by name against the option at the same position, giving that
        // value's position in listValues; an unknown name fails require with
        // IllegalArgumentException.
        val optionsIndexes = values.mapIndexed { i, it ->
            val optionIndex = options[i].listValues.indexOfFirst { s -> s.name == it }.also { index ->
                require(index >= 0) { "Unknown option value: $it for option ${options[i].name}" }
            }
            optionIndex
        }
        // Each index is weighted by the product of the sizes of the options after it; with sizes
        // [2, 3] and indexes [1, 2] this gives 1*3 + 2*1 = 5.
        val total = optionsIndexes.foldIndexed(0L) { i, sum, currentAnswerIndex ->
            sum + currentAnswerIndex * (i + 1 until options.size).fold(1) { mul, index -> mul * options[index].listValues.size }
        }
        return total
    }

    /**
     * wareId and quantity are required, while variantId becomes null when it is absent or not a
     * number.
     */
    private fun parseIngredient(json: JsonObject): Product.Ingredient = Product.Ingredient(
        productId = json["wareId"]!!.jsonPrimitive.long,
        variantId = json.get("variantId")?.jsonPrimitive?.longOrNull,
        quantity = json["quantity"]!!.jsonPrimitive.long
    )

    /**
     * variations is null when "variants" is missing or JSON null; otherwise it is keyed by the
     * variation id as a string, and associateBy keeps the last variation for a repeated id.
     */
    private fun parseProduct(
        json: JsonObject
    ): Product = Product(
        id = json["id"]!!.jsonPrimitive.long,
        name = json["name"]!!.jsonPrimitive.content,
        count = json["count"]!!.jsonPrimitive.long,
        keepCount = json["keepCount"]!!.jsonPrimitive.boolean,
        complex = json["complex"]!!.jsonPrimitive.boolean,
        useProduction = json["useProduction"]!!.jsonPrimitive.boolean,
        salePrice = json["salePrice"]!!.jsonPrimitive.long
            .let(formatterParser::roundMoney),
        isFreePrice = json["freePrice"]!!.jsonPrimitive.boolean,
        isWeightItem = json["divisible"]!!.jsonPrimitive.boolean,
        isAvailableForSale = json["availableForSale"]!!.jsonPrimitive.boolean,
        productCategoryId = json["wareCategoryId"]?.jsonPrimitive?.longOrNull,
        primeCost = json["primeCost"]!!.jsonPrimitive.long
            .let(formatterParser::roundMoney),
        sku = json["article"]?.jsonPrimitive?.contentOrNull.orEmpty(),
        barcode = json["barcode"]?.jsonPrimitive?.contentOrNull.orEmpty(),
        setModifiers = json["modifiers"]!!.jsonArray.map {
            // Ids must be numbers but are stored as strings, and toSet drops repeats.
            it.jsonPrimitive.long.toString()
        }.toSet(),
        setTaxes = json["taxIds"]!!.jsonArray.map {
            it.jsonPrimitive.long.toString()
        }.toSet(),
        variations = json["variants"]
            ?.takeIf { it !is JsonNull }
            ?.jsonObject
            ?.let(::parseVariants)
            ?.associateBy { it.id.toString() },
        ingredients = json["ingredients"]!!.jsonArray.map {
            parseIngredient(it.jsonObject)
        },
        representation = parseRepresentation(json),
        criticalCount = json["criticalCount"]?.jsonPrimitive?.longOrNull,
        description = json["description"]?.jsonPrimitive?.contentOrNull
    )

    private fun parseRepresentation(
        json: JsonObject
    ): Product.Representation {
        // An image URL, when present and not JSON null, takes priority, so shape and color are
        // then never read.
        val wareImgUrl = json["wareImgUrl"]
            ?.takeIf { it !is JsonNull }
            ?.jsonPrimitive
            ?.content
        if (wareImgUrl != null) return Product.Representation.Image(
            wareImgUrl
        )

        // The names are rewritten by substring, for example "SUN_SHAPE" becomes "SUN", before enum
        // lookup; a name that still has no match makes valueOf throw IllegalArgumentException.
        val colorAndShapeValues = RepresentationShape.valueOf(
            json["shape"]!!.jsonPrimitive.content
                .replace("SUN_SHAPE", "SUN")
                .replace("HEXAGON", "OCTAGON")
        )
        val colorName = json["colorName"]?.jsonPrimitive?.contentOrNull
        return Product.Representation.ColorAndShape(
            color = RepresentationColor.fromName(colorName),
            shape = colorAndShapeValues
        )
    }

    private fun parseVariants(
        json: JsonObject
    ): List<Product.Variation> {
        // Each option's values are sorted by their own ordering and renumbered from zero, so
        // orderings 5, 2, 9 become 0, 1, 2. This fixes the value positions that combinationIndex
        // counts from, while the option's own ordering is kept unchanged.
        val options = json["options"]!!.jsonArray
            .map {
                it.jsonObject.let { obj ->
                    val optionId = obj["id"]!!.jsonPrimitive.long
                    val optionName = obj["name"]!!.jsonPrimitive.content
                    val optionOrdering = obj["ordering"]!!.jsonPrimitive.int

                    VariantOption(
                        id = optionId,
                        name = optionName,
                        listValues = obj["values"]!!.jsonArray.map { jsonElement ->
                            val jsonObject = jsonElement.jsonObject
                            jsonObject.let { valuesObj ->
                                val valueOptionId = valuesObj["id"]!!.jsonPrimitive.long
                                val valueOptionName = valuesObj["name"]!!.jsonPrimitive.content
                                val valueOptionOrdering = valuesObj["ordering"]!!.jsonPrimitive.int

                                VariantOption.Value(
                                    id = valueOptionId,
                                    name = valueOptionName,
                                    ordering = valueOptionOrdering
                                )
                            }
                        }.sortedBy { it.ordering }.mapIndexed { index, optionValue ->
                            optionValue.copy(ordering = index)
                        },
                        ordering = optionOrdering
                    )
                }
            }
        // A variant's values are positional, one per option in JSON order. optionsValues reorders
        // them by option ordering: options with orderings 2 and 1 and values ["red", "L"] give
        // ["L", "red"].
        return json["variants"]!!.jsonArray.map {
            it.jsonObject.let { obj ->
                val values = obj["values"]!!.jsonArray.map { value ->
                    value.jsonPrimitive.content
                }
                val variationId = obj["variationId"]!!.jsonPrimitive.long
                // This runs on the JSON-order values before they are reordered, because the index
                // must line up with the options list.
                val combinationIndex = combinationIndex(options, values)
                Product.Variation(
                    id = variationId,
                    virtualOrdering = combinationIndex,
                    optionsValues = values.mapIndexed { i, value ->
                        Pair(options[i].ordering, value)
                    }.sortedBy { it.first }.map { it.second },
                    price = obj["salePrice"]!!.jsonPrimitive.long
                        .let(formatterParser::roundMoney),
                    count = obj["count"]!!.jsonPrimitive.long,
                    isFreePrice = obj["freePrice"]!!.jsonPrimitive.boolean,
                    isAvailableForSale = obj["availableForSale"]!!.jsonPrimitive.boolean,
                    primeCost = obj["primeCost"]!!.jsonPrimitive.long
                        .let(formatterParser::roundMoney),
                    sku = obj["article"]!!.jsonPrimitive.content,
                    barcode = obj["barcode"]!!.jsonPrimitive.content,
                    criticalCount = obj["criticalCount"]?.jsonPrimitive?.longOrNull,
                )
            }
        }
    }

    /**
     * Exists only while a product is being parsed; it carries the option data needed to check and
     * order variant values.
     */
    private data class VariantOption(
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

    override fun deserialize(
        decoder: Decoder
    ): Product {
        // Any other format fails here with IllegalArgumentException, since parsing depends on
        // JsonElement access.
        require(decoder is JsonDecoder) { "This serializer can be used only with Json format" }
        val json = decoder.decodeJsonElement().jsonObject
        // The id is read leniently and apart from the main parse, so a failure can still be tagged
        // with it.
        val wareId = json["id"]?.jsonPrimitive?.longOrNull
        // runCatching catches every Throwable that parsing raises; when no id could be read, the
        // original exception is rethrown unchanged.
        return runCatching {
            parseProduct(json)
        }.getOrElse { e ->
            throw wareId?.let { ProductParseError(it, e) } ?: e
        }
    }

    override fun serialize(encoder: Encoder, value: Product) {
        // Products are decode-only here, so any attempt to encode one throws.
        throw SerializationException("Product serialization is not supported")
    }
}
