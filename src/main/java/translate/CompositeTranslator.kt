/*
 * Chains translators. At each index it asks them in constructor order and returns the first
 * nonzero count consumed, or 0 when none match, so the caller then copies the character unchanged.
 */
package translate

@Suppress("NAME_SHADOWING")
class CompositeTranslator(vararg translators: CharSequenceTranslator) : CharSequenceTranslator() {

    private val translators: MutableList<CharSequenceTranslator>

    init {
        this.translators = ArrayList()
        this.translators.addAll(translators)
    }

    override fun translate(input: String, index: Int, stringBuilder: StringBuilder): Int {
        for (translator in translators) {
            val consumed = translator.translate(input, index, stringBuilder)
            if (consumed != 0) {
                return consumed
            }
        }
        return 0
    }
}
