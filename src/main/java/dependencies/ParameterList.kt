/*
 * Holds up to five parameters. The given list is copied with toList, so later changes to it don't
 * affect the stored values.
 */
package dependencies

class ParameterList private constructor(private val values: List<Any?>) {

    companion object {
        fun create(list: List<Any?>): ParameterList {
            require(list.size <= MAX_AMOUNT) { "Max amount of parameters is $MAX_AMOUNT" }

            return ParameterList(list.toList())
        }

        private const val MAX_AMOUNT = 5
    }
}
