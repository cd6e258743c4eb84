/*
 * Splits text at ICU word boundaries into consecutive segments that cover the whole string,
 * including runs of spaces and punctuation. tokenize returns the substrings, and tokenBounds
 * returns the matching start/end pairs with the end exclusive. Both are synchronized because
 * tokenBounds shares a WeakHashMap cache keyed by string content.
 */
package com.valsalia.data.service

import android.icu.text.BreakIterator
import text.WordTokenizer
import java.util.WeakHashMap

class WordBreakSplitter: WordTokenizer {
    private val nonWordRegex = "[^\\d|\\w]".toRegex()

    @Synchronized
    override fun tokenize(source: String): List<String> = splitWords(source)

    @Synchronized
    override fun tokenBounds(source: String): List<Pair<Int, Int>> = computeWordBoundaries(source)

    private fun splitWords(s: String): List<String> {
        // Example: "Hi, you" has boundaries 0, 2, 3, 4, 7, giving "Hi", ",", " ", "you". An empty
        // string gives an empty list because next() returns DONE at once. Each call creates a new
        // iterator for the default locale.
        val iterator = BreakIterator.getWordInstance()
        iterator.setText(s)
        var start = iterator.first()
        var end = iterator.next()
        val words = mutableListOf<String>()
        while (end != BreakIterator.DONE) {
            val word = s.substring(start, end)
            words.add(word)
            start = end
            end = iterator.next()
        }
        return words
    }

    private val boundaryCache = WeakHashMap<String, List<Pair<Int, Int>>>()

    private fun computeWordBoundaries(s: String): List<Pair<Int, Int>> {
        // Equal strings share one entry and receive the same list, and an entry is dropped once
        // its key string is no longer strongly reachable.
        return boundaryCache.getOrPut(s) {
            val iterator = BreakIterator.getWordInstance()
            iterator.setText(s)
            var start = iterator.first()
            var end = iterator.next()
            val boundaries = mutableListOf<Pair<Int, Int>>()
            while (end != BreakIterator.DONE) {
                boundaries.add(start to end)
                start = end
                end = iterator.next()
            }
            boundaries
        }
    }
}
