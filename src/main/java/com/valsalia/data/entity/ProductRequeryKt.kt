@file:JvmName("ProductRequeryKt")

package com.valsalia.data.entity

import ce.join
import ce.split
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.RepresentationShape

fun ProductRequeryEntity.fillFromDomain(product: Product) {
    setId(product.id)
    name = product.name
    count = product.count
    keepCount = product.keepCount
    complex = product.complex
    useProduction = product.useProduction
    price = product.salePrice
    isFreePrice = product.isFreePrice
    isWeightItem = product.isWeightItem
    isAvailableForSale = product.isAvailableForSale
    productCategoryId = product.productCategoryId
    sku = product.sku
    barcode = product.barcode
    primeCost = product.primeCost
    modifierIds = product.setModifiers.join()
    taxIds = product.setTaxes.join()
    // New child entities are built before the current ones are cleared
    val newVariations = product.variations?.values.orEmpty().map { productVariation ->
        ProductVariationRequeryEntity().also {
            it.fillFromDomain(variation = productVariation, product = this)
        }
    }
    // Clearing and refilling replaces the whole list, so variations no longer in the product are
    // dropped from this entity.
    variations.clear()
    variations.addAll(newVariations)
    val newIngredients = product.ingredients.map { productIngredient ->
        ProductIngredientRequeryEntity().also {
            it.fillFromDomain(ingredient = productIngredient, product = this)
        }
    }
    ingredients.clear()
    ingredients.addAll(newIngredients)
    when (val image = product.representation) {
        is Product.Representation.Image -> {
            imageSrc = image.src
            color = null
            customColor = null
            shape = null
        }
        is Product.Representation.ColorAndShape -> {
            // Enum names are stored here and read back with RepresentationColor.fromName and
            // RepresentationShape.valueOf.
            this.color = image.color.name
            shape = image.shape.name
            imageSrc = null
        }
    }
    criticalCount = product.criticalCount
    description = product.description
}

/**
 * Variations are keyed by their id as text, so id 42 goes under key "42", and if two share an id
 * the later one wins. A row with no imageSrc must have a shape, or shape!! throws.
 */
fun ProductRequery.toDomain(): Product {
    return Product(
        id = id,
        name = name,
        count = count,
        keepCount = keepCount,
        complex = complex,
        useProduction = useProduction,
        salePrice = price,
        isFreePrice = isFreePrice,
        isWeightItem = isWeightItem,
        isAvailableForSale = isAvailableForSale,
        productCategoryId = productCategoryId,
        sku = sku,
        primeCost = primeCost,
        barcode = barcode,
        setModifiers = modifierIds.split().toSet(),
        setTaxes = taxIds.split().toSet(),
        variations = variations.map { it.toDomain() }.associateBy { it.id.toString() },
        ingredients = ingredients.map { it.toDomain() },
        // An image source takes precedence over color and shape
        representation = imageSrc.takeIf { it != null }
            ?.let { Product.Representation.Image(it) }
            ?: Product.Representation.ColorAndShape(
                color = RepresentationColor.fromName(color),
                shape = RepresentationShape.valueOf(shape!!)
            ),
        criticalCount = criticalCount,
        description = description
    )
}
