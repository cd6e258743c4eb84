package text

/**
 * Splits text into words for search: [tokenize] gives the segments, [tokenBounds] the start and
 * end offset of each word in the source.
 */
interface WordTokenizer {
    fun tokenize(source: String): List<String>

    fun tokenBounds(source: String): List<Pair<Int, Int>>
}
