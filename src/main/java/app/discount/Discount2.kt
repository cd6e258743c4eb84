/*
 * Defines a sealed set of three discount kinds, each with a fixed type code (Total 0, Extra 1,
 * Percent 2), a version string and an applicability flag. versionCode turns the version string
 * into a number through parseVersion each time it is read.
 */
package app.discount

sealed class Discount2(
    val typeCode: Int,
    private val versionName: String,
    private val applicable: Boolean,
) {

    abstract val version: String
    abstract val isApplicable: Boolean

    val versionCode: Long
        get() = parseVersion(version)

    class TotalDiscount(
        override val version: String,
        override val isApplicable: Boolean,
    ) : Discount2(0, version, isApplicable) {
        override fun toString(): String = "Total"

        companion object
    }

    /**
     * The internal constructor limits creation of this class to the same module.
     */
    class PercentDiscount internal constructor(
        val categoryCodes: List<Int>,
        override val version: String,
        override val isApplicable: Boolean,
    ) : Discount2(2, version, isApplicable) {
        // Equality only looks at the category codes.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PercentDiscount) return false
            // Version and isApplicable are ignored. List equality also depends on order, so [1,2]
            // and [2,1] differ. hashCode agrees with this.
            return categoryCodes == other.categoryCodes
        }

        override fun hashCode(): Int = categoryCodes.hashCode()

        override fun toString(): String = "Percent"

        companion object
    }

    class ExtraDiscount(
        override val version: String,
        override val isApplicable: Boolean,
    ) : Discount2(1, version, isApplicable) {
        override fun toString(): String = "Extra"

        companion object
    }
}
