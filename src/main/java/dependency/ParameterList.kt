/*
 * Holds a snapshot of up to five parameters; of rejects longer lists with
 * IllegalArgumentException.
 */
package dependency

class ParameterList private constructor(private val items: List<Any?>) {
    companion object {
        fun of(list: List<Any?>): ParameterList {
            require(list.size in 0..5) { "Max amount of parameters is 5" }
            return ParameterList(list.toList())
        }
    }
}
