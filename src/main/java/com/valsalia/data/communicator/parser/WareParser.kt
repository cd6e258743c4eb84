/*
 * Turns a ware JSON object into a Product, rounding prices through the given MoneyFormatter and
 * delegating variants to VariantParser and ingredients to WareQuantityParser. The public parse
 * passes the nullable id and a lambda that builds the product to ProductParserKt.parseProduct. The
 * look of the product is chosen from wareImgUrl: an image when a URL is present, otherwise a
 * colour and shape.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.service.MoneyFormatter
import util.JsonUtils

object WareParser {

    private fun parseWare(
        json: JsonObject,
        formatter: MoneyFormatter
    ): Product {
        // Modifier and tax ids become sets of strings, so duplicate ids collapse; variations are
        // keyed by id string and stay null when variants yields no object.
        return Product(
            id = json["id"].asLong,
            name = json["name"].asString,
            count = json["count"].asLong,
            keepCount = json["keepCount"].asBoolean,
            complex = json["complex"].asBoolean,
            useProduction = json["useProduction"].asBoolean,
            salePrice = formatter.roundMoney(json["salePrice"].asLong),
            isFreePrice = json["freePrice"].asBoolean,
            isWeightItem = json["divisible"].asBoolean,
            productCategoryId = JsonUtils.getLongOrNull(json["wareCategoryId"]),
            primeCost = formatter.roundMoney(json["primeCost"].asLong),
            sku = JsonUtils.getString(json["article"]),
            barcode = JsonUtils.getString(json["barcode"]),
            isAvailableForSale = json["availableForSale"].asBoolean,
            setModifiers = json["modifiers"].asJsonArray.map { it.asLong.toString() }.toSet(),
            setTaxes = json["taxIds"].asJsonArray.map { it.asLong.toString() }.toSet(),
            variations = JsonUtils.getObjectOrNull(json["variants"])
                ?.let { VariantParser.parseVariants(it, formatter) }
                ?.associateBy { it.id.toString() },
            ingredients = json["ingredients"].asJsonArray
                .map { WareQuantityParser.parseWareQuantity(it.asJsonObject) },
            representation = if (json["wareImgUrl"].isJsonNull) {
                // Reached only when wareImgUrl is JSON null; valueOf still throws for any shape
                // name that is not a RepresentationShape constant after the renaming below.
                val shapeStr = json["shape"].asString
                    // map SUN_SHAPE and HEXAGON onto RepresentationShape names
                    .replace("SUN_SHAPE".toRegex(), "SUN")
                    .replace("HEXAGON".toRegex(), "OCTAGON")
                Product.Representation.ColorAndShape(
                    RepresentationColor.fromName(JsonUtils.getNullableString(json["colorName"])),
                    RepresentationShape.valueOf(shapeStr)
                )
            } else {
                // Used when wareImgUrl holds a value; shape and colorName are not read in this
                // branch, and wareImgUrl must be present in the JSON for the isJsonNull check.
                Product.Representation.Image(json["wareImgUrl"].asString)
            },
            criticalCount = JsonUtils.getLongOrNull(json["criticalCount"]),
            description = JsonUtils.getNullableString(json["description"]),
        )
    }

    /**
     * The id is read leniently as a nullable value for parseProduct, while the lambda's parseWare
     * reads it again as a required long.
     */
    fun parse(
        json: JsonObject,
        formatterParser: MoneyFormatter,
    ) = ProductParserKt.parseProduct(JsonUtils.getLongOrNull(json["id"])) {
        parseWare(json, formatterParser)
    }
}
