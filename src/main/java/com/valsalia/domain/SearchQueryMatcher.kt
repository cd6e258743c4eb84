package com.valsalia.domain

import text.WordTokenizer
import java.text.Normalizer

/**
 * A prefix match of the whole query returns a single span.
 * Otherwise every non-blank query token is matched as a prefix of the text's tokens;
 * if fewer spans than query tokens are found (or there are no tokens), an empty list is returned.
 */
class SearchQueryMatcher(
    private val tokenizer: WordTokenizer
) : PairQuery {

    override fun query(
        str: String,
        query: String
    ): List<Pair<Int, Int>> {

        // NFD splits accented letters into base letters and combining marks, so text and query
        // compare in one form.
        val normalizedQuery = Normalizer.normalize(query, Normalizer.Form.NFD)

        // tokenize the normalized query
        val tokens = tokenizer
            .tokenize(normalizedQuery)
            .filter { it.isNotBlank() }
            .map { it.lowercase() }

        // the whole query is a prefix of the item
        if (str.startsWith(normalizedQuery, ignoreCase = true)) {
            // Spans are (start, length) pairs; this one starts at 0 and covers the whole
            // normalized query.
            return listOf(0 to normalizedQuery.length)
        } else if (tokens.isEmpty()) {
            // if there is nothing to search, there is nothing to be found
            return emptyList()
        }

        // spans of the item's tokens
        val textTokens = tokenizer.tokenBounds(str)

        val response = mutableListOf<Pair<Int, Int>>()
        for (textToken in textTokens) {
            val substring = str.substring(textToken.first, textToken.second).lowercase()
            val normalizedTextToken = Normalizer.normalize(substring, Normalizer.Form.NFD)
            // Tokens that are blank after normalization add no spans.
            if (normalizedTextToken.isBlank()) {
                continue
            }
            // One text token adds a span for every query token that prefixes it, all starting at
            // that text token's start.
            val canonical = tokens.mapNotNull {
                val normalizedToken = Normalizer.normalize(it, Normalizer.Form.NFD)
                if (normalizedTextToken.startsWith(normalizedToken, ignoreCase = true)) {
                    textToken.first to originalLength(str.substring(textToken.first, textToken.second), normalizedToken.length)
                } else {
                    null
                }
            }
            response.addAll(canonical)
        }

        if (response.size < tokens.size) {
            return emptyList()
        }

        return response
    }

    /** The length in [word] (not normalized) whose NFD form covers [normalizedLength] characters. */
    private fun originalLength(word: String, normalizedLength: Int): Int {
        var end = 0
        while (end < word.length &&
            Normalizer.normalize(word.substring(0, end).lowercase(), Normalizer.Form.NFD).length < normalizedLength) end++
        return end
    }
}
