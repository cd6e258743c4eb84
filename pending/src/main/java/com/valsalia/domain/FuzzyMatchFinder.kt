package com.valsalia.domain

import tokenizer.WordTokenizer
import java.text.Normalizer

class FuzzyMatchFinder(private val tokenizer: WordTokenizer): RecordQuery {

    /**
     * Performs search on the string with the query
     * @param str string to search substrings from
     * @param query query to search in the string
     * @return list of pairs containing start index and length of the matched substring.
     * **Nota Bene: ** The start indexes of matched substrings belong to the non-normalized
     * (maybe containing unicode) string - [str] - whereas normalized query that
     * matches [str] is computed on the fly and used to compare substrings in [str]
     */
    override fun search(str: String, query: String): List<Pair<Int,Int>> {
        val normalizedQuery = Normalizer.normalize(query, Normalizer.Form.NFD)

        // Blank tokens are dropped, so an all-blank query finds nothing unless the prefix check
        // hits.
        val tokens = tokenizer.tokenize(normalizedQuery).filter(String::isNotBlank).map(String::lowercase)
        // A whole-query prefix match wins outright and yields one span at index 0, sized by the
        // normalized query.
        if (str.startsWith(normalizedQuery, ignoreCase = true))
            return listOf(0 to normalizedQuery.length)
        if (tokens.isNotEmpty()) {
            val bounds = tokenizer.tokenBounds(str)
            val substrings = bounds.flatMap { (a, b) ->
                val substring = Normalizer.normalize(str.substring(a, b).lowercase(), Normalizer.Form.NFD)
                if (substring.isBlank()) return@flatMap emptyList()
                tokens.mapNotNull {
                    val normalizedToken = Normalizer.normalize(it, Normalizer.Form.NFD)
                    if (substring.startsWith(normalizedToken,
                            ignoreCase = true)) a to originalLength(str.substring(a, b), normalizedToken.length) else null
                }
            }
            // Succeeds only if total matches reach the token count; a word matching two tokens
            // counts twice.
            if (substrings.size >= tokens.size) return substrings
        }
        return emptyList()
    }

    private fun originalLength(word: String, normalizedLength: Int): Int {
        var end = 0
        while (end < word.length &&
            Normalizer.normalize(word.substring(0, end).lowercase(), Normalizer.Form.NFD).length < normalizedLength) end++
        return end
    }
}
