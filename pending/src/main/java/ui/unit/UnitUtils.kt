/*
 * Offers, through a companion object, an identity function, an infix Int equality check and
 * thirteen Int properties that each read the matching field of PlatformValues. None of these
 * values is cached.
 */
package ui.unit

/**
 * The abstract class holds no members of its own and cannot be instantiated, so all use goes
 * through Companion2.
 */
abstract class UnitUtils {

    companion object Companion2 {

        @JvmStatic
        fun identity(value: Int): Int = value

        @JvmStatic
        infix fun Int.equalsUnit(other: Int): Boolean = this == other

        // Each value is supplied by the platform-specific implementation.
        val first: Int
            get() = PlatformValues.first

        /**
         * Each getter reads PlatformValues on every access, so a changed field shows on the next
         * read.
         */
        val second: Int
            get() = PlatformValues.second

        val third: Int
            get() = PlatformValues.third

        val fourth: Int
            get() = PlatformValues.fourth

        val fifth: Int
            get() = PlatformValues.fifth

        val sixth: Int
            get() = PlatformValues.sixth

        val seventh: Int
            get() = PlatformValues.seventh

        val eighth: Int
            get() = PlatformValues.eighth

        val ninth: Int
            get() = PlatformValues.ninth

        val tenth: Int
            get() = PlatformValues.tenth

        val eleventh: Int
            get() = PlatformValues.eleventh

        val twelfth: Int
            get() = PlatformValues.twelfth

        val thirteenth: Int
            get() = PlatformValues.thirteenth
    }
}
