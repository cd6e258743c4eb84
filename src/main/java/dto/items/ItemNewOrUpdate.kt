/*
 * Turns a product being created or edited in the UI (a ProductUpdate) into the serializable
 * ItemNewOrUpdate payload, with one nested VariantUpdate per product variation. fromProductUpdate
 * reads the product and its change metadata, converts each money value with
 * MoneyFormatter.toPoints, and fills either the colour-and-shape fields or the image fields,
 * depending on the representation. When an image value is passed in, building the payload waits on
 * ISystemServices to load it.
 */
package dto.items

import app.ui.state.ProductUpdate
import com.valsalia.domain.Product
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import kotlinx.serialization.Serializable

/**
 * Item data sent when creating or editing an item. A null id marks a new item. Money fields hold
 * amounts in the backend's units (MoneyFormatter.toPoints).
 */
@Serializable
data class ItemNewOrUpdate(
    val id: Long? = null,
    val name: String,
    val count: Long,
    val criticalCount: Long?,
    val keepCount: Boolean,
    val primeCost: Long,
    val salePrice: Long,
    val costUpdated: Boolean,
    val stockUpdated: Boolean,
    val colorName: String? = null,
    val shape: String? = null,
    val wareImg: String? = null,
    val wareImgUrl: String? = null,
    val taxIds: List<Long>,
    val divisible: Boolean,
    val freePrice: Boolean,
    val article: String,
    val barcode: String,
    val wareCategoryId: Long?,
    val modifiers: List<Long>,
    val variants: List<VariantUpdate>,
) {

    /**
     * Entry for one variation. costUpdated and stockUpdated are true only when that variation's id
     * is in the matching change set of the update's metadata.
     */
    @Serializable
    data class VariantUpdate(
        val variationId: Long,
        val count: Long,
        val primeCost: Long,
        val costUpdated: Boolean,
        val stockUpdated: Boolean,
        val barcode: String,
        val article: String,
        val freePrice: Boolean,
        val salePrice: Long,
        val ordering: Long,
        val criticalCount: Long?,
    )

    companion object {
        /**
         * Variations come from the values of item.variations, in that map's iteration order. A
         * null map gives an empty variants list, so the payload never carries a null list.
         */
        fun fromProductUpdate(
            productUpdate: ProductUpdate,
            wareImg: String?,
            formatterParser: MoneyFormatter,
            systemServices: ISystemServices,
        ): ItemNewOrUpdate {
            // Product fields are read from this alias, while change flags come from
            // productUpdate.metaData.
            val item = productUpdate.product

            // The representation is matched four times. An Image leaves colorName and shape null,
            // and a ColorAndShape leaves wareImg and wareImgUrl null. The colour and shape fields
            // can also be null for a ColorAndShape without a colour or shape. Shape names are
            // rewritten with substring replace, so "SUN" becomes "SUN_SHAPE", "OCTAGON" becomes
            // "HEXAGON", and any other name containing those texts changes the same way.
            return ItemNewOrUpdate(
                id = run {
                    val id = item.id
                    // A stored id of 0 counts as a new item. For example, 0 becomes null and 42
                    // stays 42.
                    if (id != 0L) id else null
                },
                name = item.name,
                count = item.count,
                criticalCount = item.criticalCount,
                keepCount = item.keepCount,
                primeCost = formatterParser.toPoints(item.primeCost),
                salePrice = formatterParser.toPoints(item.salePrice),
                costUpdated = productUpdate.metaData.isProductCostChanged,
                stockUpdated = productUpdate.metaData.isProductStockChanged,
                colorName = when (val representation = item.representation) {
                    is Product.Representation.Image -> null
                    is Product.Representation.ColorAndShape -> representation.color?.name
                },
                shape = when (val representation = item.representation) {
                    is Product.Representation.ColorAndShape -> representation.shape?.name
                        ?.replace("SUN", "SUN_SHAPE")
                        ?.replace("OCTAGON", "HEXAGON")

                    is Product.Representation.Image -> null
                },
                wareImg = when (val representation = item.representation) {
                    is Product.Representation.Image -> {
                        // A null wareImg sends null without calling loadSettingValue. A non-null
                        // result that is not a String makes the cast throw ClassCastException.
                        wareImg?.let {
                            // The value sent is what loadSettingValue (the file, Base64-encoded)
                            // returns for wareImg, not wareImg itself. blockingGet() is called
                            // here, so building the item waits for that result.
                            systemServices.loadSettingValue(it).blockingGet() as String?
                        }
                    }

                    is Product.Representation.ColorAndShape -> null
                },
                wareImgUrl = when (val representation = item.representation) {
                    // The image source is sent only when no image is passed in
                    is Product.Representation.Image -> {
                        // Together with the wareImg branch, at most one of wareImg and wareImgUrl
                        // is set. For example, wareImg "a" gives wareImgUrl null, while wareImg
                        // null gives wareImg null and wareImgUrl set to src.
                        if (wareImg != null) null else representation.src
                    }

                    is Product.Representation.ColorAndShape -> null
                },
                taxIds = item.setTaxes.map { it.toLong() },
                divisible = item.isWeightItem,
                freePrice = item.isFreePrice,
                article = item.sku,
                barcode = item.barcode,
                wareCategoryId = item.productCategoryId,
                modifiers = item.setModifiers.map { it.toLong() },
                variants = item.variations?.values?.map { variant ->
                    VariantUpdate(
                        variationId = variant.id,
                        count = variant.count,
                        primeCost = formatterParser.toPoints(variant.primeCost),
                        costUpdated = productUpdate.metaData.variationCostChanged.contains(variant.id),
                        stockUpdated = productUpdate.metaData.variationStockChanged.contains(variant.id),
                        barcode = variant.barcode,
                        article = variant.sku,
                        freePrice = variant.isFreePrice,
                        salePrice = formatterParser.toPoints(variant.price),
                        ordering = variant.virtualOrdering,
                        criticalCount = variant.criticalCount,
                    )
                } ?: emptyList()
            )
        }
    }
}
