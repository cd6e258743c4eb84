package translate

/**
 * Subclasses translate at a single position and report how many chars they used; the base loop
 * copies every position they do not handle.
 */
abstract class CharSequenceTranslator {

    /**
     * Translates the text at the given index of the input, writing the result
     * to the given StringBuilder.
     *
     * @param input          String input containing the text to translate
     * @param index          int current index within the input
     * @param stringBuilder  StringBuilder to contain the translated text
     * @return int count of chars consumed, 0 if nothing was translated
     */
    abstract fun translate(input: String, index: Int, stringBuilder: StringBuilder): Int

    /**
     * Translates the given text.
     *
     * @param input String to translate
     * @return translated String output
     */
    fun translate(input: String): String {
        // Starts with double the input length, since escaping usually lengthens text; the builder
        // still grows if needed.
        val out = StringBuilder(input.length * 2)
        translateWithBuffer(input, out)
        return out.toString()
    }

    /**
     * Translates an input into the given [StringBuilder].
     *
     * @param input  String that is being translated
     * @param out    StringBuilder to hold the translated text
     */
    private fun translateWithBuffer(input: String, out: StringBuilder) {
        val len: Int = input.length
        var pos = 0
        while (pos < len) {
            val consumed = translate(input, pos, out)
            // A result of 0 means no match, so one char is copied to guarantee the loop advances.
            if (consumed == 0) {
                // copy the untranslated char, keeping a surrogate pair together
                val c1: Char = input[pos]
                out.append(c1)
                pos++
                if (Character.isHighSurrogate(c1) && pos < len) {
                    val c2: Char = input[pos]
                    if (Character.isLowSurrogate(c2)) {
                        out.append(c2)
                        pos++
                    }
                }
                continue
            }

            // skip the chars the translator consumed
            var pt = 0
            while (pt < consumed) {
                pos++
                pt++
            }
        }
    }
}
