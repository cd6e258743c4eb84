/*
 * Models the decoded reply to an item sync: a server result, a timestamp, added products, optional
 * stock items, taxes, deleted ids and SKU conflicts. Taxes arrive as TaxDto and are turned into
 * domain objects through toTax and toBrivoTra after decoding. Fields marked Contextual need
 * serializers registered in the Json module, or encoding and decoding fail.
 */
package dto.items

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Product
import com.valsalia.domain.StockItem
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only result lacks a default, so a reply without it fails to decode; other absent fields become
 * zero, empty or null, and the nullable stockItems and alreadyExistsSku let a missing list be told
 * apart from an empty one.
 */
@Serializable
internal data class SyncItemsResponse(
    @Contextual
    val result: ServerResult,
    val timestamp: Long = 0,
    val added: List<@Contextual Product> = emptyList(),
    val stockItems: List<@Contextual StockItem>? = null,
    val taxes: List<TaxDto> = emptyList(),
    val deleted: List<Long> = emptyList(),
    val autoWareArticle: String = "",

    @SerialName("alreadyExistsArticles")
    val alreadyExistsSku: List<String>? = null,

    val modifiedWaresCount: Int = 0
) {
    /**
     * The value, type, reducedRateForJapan and taxType fields are required; in toTax an unknown
     * type, taxType or category name makes valueOf throw, and a missing applyForAllNewWares
     * becomes true, so id null with taxId 7 yields a Tax with id 7.
     */
    @Serializable
    internal data class TaxDto(
        val id: Long? = null,
        val taxId: Long? = null,
        val permanentId: Long = 0,
        val name: String? = null,
        val taxName: String? = null,
        val value: Long,
        val type: String,
        val reducedRateForJapan: Boolean,
        val applyForAllNewWares: Boolean? = null,
        val taxType: String,
        @SerialName("saVATCategory")
        val taxCategory: String? = null,
        @SerialName("saVATExemptionReason")
        val taxExemptionReason: String? = null,
        @SerialName("saVATExemptionReasonText")
        val customTaxExemptionReason: String? = null,
        val brivoTraChanged: Boolean = false,
        val diningOptionIds: List<Long> = emptyList(),
        @SerialName("brivoTraWaresIds")
        val diningProductIds: List<Long> = emptyList(),
        val diningOptionCategoriesIds: List<Long> = emptyList()
    ) {
        // The server may send either id/name or taxId/taxName.
        fun toTax(): Tax = Tax(
            checkNotNull(id ?: taxId) { "Tax must have either id or taxId" },
            permanentId,
            checkNotNull(name ?: taxName) { "Tax must have either name or taxName" },
            value,
            Tax.Type.valueOf(type),
            reducedRateForJapan,
            applyForAllNewWares ?: true,
            Tax.TaxType.valueOf(taxType),
            taxCategory?.let(Tax.TaxCategory::valueOf),
            taxExemptionReason?.let { Tax.TaxExemptionReason.findByServerName(it) },
            customTaxExemptionReason,
        )

        /**
         * Returns null unless brivoTraChanged is true, so an absent flag means no
         * dining-option update rather than an empty one. Duplicate ids collapse in the sets.
         */
        fun toBrivoTra(): TaxDependencyOnDiningOption? = if (!brivoTraChanged) null
        else TaxDependencyOnDiningOption(
            permanentId,
            diningOptionIds.toSet(),
            diningProductIds.toSet(),
            diningOptionCategoriesIds.toSet()
        )
    }
}
