/*
 * Wraps a set of paired readers with a private updating flag.
 */
package connection

data class PairedReaders(
    private val updating: Boolean,
    val readers: Set<PairedReader>
) {

    companion object {

        private val EMPTY = PairedReaders(false, emptySet())

        /**
         * Marks the result as updating; converting to a set drops readers equal in every field.
         */
        fun fromList(list: List<PairedReader>) = PairedReaders(true, list.toSet())

        /**
         * Returns the one shared instance, whose flag is false.
         */
        fun empty() = EMPTY
    }
}
