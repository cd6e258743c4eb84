/*
 * Describes a tax and its enumerated kinds, with companion tables that list rate values per
 * TaxType and exemption reasons per TaxCategory. Identity rests on id alone, so a Tax acts as a
 * key for its record rather than as a value made of all its fields.
 */
package com.valsalia.domain

class Tax(
    val id: Long,
    val rate: Long,
    val name: String,
    val threshold: Long,
    val type: Type,
    val enabled: Boolean,
    val reverseCharge: Boolean = false,
    val taxType: TaxType,
    val category: TaxCategory?,
    val exemptionReason: TaxExemptionReason?,
    val code: String?,
) {

    override fun equals(other: Any?): Boolean {
        // Only id is compared, so two Tax objects with the same id but different rate or enabled
        // are equal; hashCode also uses only id to stay consistent.
        return other is Tax && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        // Shows only id and name, so id 7 named Sales gives "7 - Sales".
        return "$id - $name"
    }

    enum class Type {
        INCLUDED,
        ADDED,
    }

    enum class TaxCategory {
        ZERO_RATED_GOODS, EXEMPT_FROM_TAX, NOT_SUBJECT_TO_VAT
    }

    enum class TaxType {
        DEFAULT, EXCISE
    }

    /**
     * Each serverName is the constant's name with its underscores turned into hyphens.
     */
    enum class TaxExemptionReason(val serverName: String) {
        VATEX_SA_29("VATEX-SA-29"),
        VATEX_SA_29_7("VATEX-SA-29-7"),
        VATEX_SA_30("VATEX-SA-30"),
        VATEX_SA_32("VATEX-SA-32"),
        VATEX_SA_33("VATEX-SA-33"),
        VATEX_SA_34_1("VATEX-SA-34-1"),
        VATEX_SA_34_2("VATEX-SA-34-2"),
        VATEX_SA_34_3("VATEX-SA-34-3"),
        VATEX_SA_34_4("VATEX-SA-34-4"),
        VATEX_SA_34_5("VATEX-SA-34-5"),
        VATEX_SA_35("VATEX-SA-35"),
        VATEX_SA_36("VATEX-SA-36"),
        VATEX_SA_EDU("VATEX-SA-EDU"),
        VATEX_SA_HEA("VATEX-SA-HEA"),
        VATEX_SA_MLTRY("VATEX-SA-MLTRY"),
        VATEX_SA_OOS("VATEX-SA-OOS");

        companion object {
            fun findByServerName(serverName: String): TaxExemptionReason {
                // Linear scan over entries; an unknown name throws IllegalStateException via error
                // instead of returning null.
                return entries.find { it.serverName == serverName } ?: error("Invalid reason name: $serverName")
            }
        }
    }

    companion object {
        /**
         * DEFAULT lists three values ending in 0, and EXCISE lists two.
         */
        val taxRatesByType = mapOf(
            TaxType.DEFAULT to listOf(1500000L, 500000L, 0L),
            TaxType.EXCISE to listOf(10000000L, 5000000L),
        )

        /**
         * Each of the sixteen reasons appears in exactly one category list, and VATEX_SA_OOS alone
         * covers NOT_SUBJECT_TO_VAT.
         */
        val exemptionsByCategory = mapOf(
            TaxCategory.ZERO_RATED_GOODS to listOf(
                TaxExemptionReason.VATEX_SA_32,
                TaxExemptionReason.VATEX_SA_33,
                TaxExemptionReason.VATEX_SA_34_1,
                TaxExemptionReason.VATEX_SA_34_2,
                TaxExemptionReason.VATEX_SA_34_3,
                TaxExemptionReason.VATEX_SA_34_4,
                TaxExemptionReason.VATEX_SA_34_5,
                TaxExemptionReason.VATEX_SA_35,
                TaxExemptionReason.VATEX_SA_36,
                TaxExemptionReason.VATEX_SA_EDU,
                TaxExemptionReason.VATEX_SA_HEA,
                TaxExemptionReason.VATEX_SA_MLTRY,
            ),
            TaxCategory.EXEMPT_FROM_TAX to listOf(
                TaxExemptionReason.VATEX_SA_29,
                TaxExemptionReason.VATEX_SA_29_7,
                TaxExemptionReason.VATEX_SA_30,
            ),
            TaxCategory.NOT_SUBJECT_TO_VAT to listOf(
                TaxExemptionReason.VATEX_SA_OOS,
            )
        )
    }
}
