/*
 * Searches a list of arbitrary items for a query by matching each item's name word by word, and
 * returns the result as a Single. searchCore runs one FuzzyMatchFinder over every item. It keeps
 * an item if the finder marks words in its name, or if customMatcher accepts it. Survivors are
 * ordered by name ignoring case and packed into ProductCategories with a map of marks keyed by id.
 * searchMapped then turns that into a LinkedQueryResult keyed by item.
 */
package com.valsalia.domain

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import tokenizer.WordTokenizer
import up.a_2

/**
 * Matches any character other than a word character, a digit or '|', so '_' and '|' stay inside
 * split tokens; consecutive separators leave empty strings in the split result.
 */
private val wordSeparatorRegex = Regex("[^\\d|\\w]")

private val defaultTokenizer = object : WordTokenizer {
    override fun split(source: String): List<String> = wordSeparatorRegex.split(source)

    // Returns [start, end) index ranges of the letter-or-digit runs in the source.
    override fun wordRanges(source: String): List<Pair<Int, Int>> {
        // For "ab, c" the ranges are (0,2) and (4,5), and an empty source gives no ranges.
        val ranges = ArrayList<Pair<Int, Int>>()
        var lastSeparator = -1
        var inSeparator = true
        source.forEachIndexed { index, char ->
            if (!inSeparator && !Character.isLetterOrDigit(char)) {
                // lastSeparator + 1 is the first letter or digit of the run that this separator
                // ends.
                ranges.add(Pair(lastSeparator + 1, index))
                lastSeparator = index
            }
            val letterOrDigit = Character.isLetterOrDigit(char)
            inSeparator = !letterOrDigit
            if (!letterOrDigit) {
                lastSeparator = index
            }
        }
        // Closes a run that reaches the end of the source, since no separator ended it.
        if (!inSeparator) {
            ranges.add(Pair(lastSeparator + 1, source.length))
        }
        return ranges
    }
}

/**
 * An item whose id has no entry in byId is paired with an empty list instead of null.
 */
fun List<Any>.searchMapped(
    searchQuery: String,
    idSelector: (Any) -> Any,
    nameSelector: (Any) -> String,
    customMatcher: (Any) -> Boolean = ::neverMatchMapped,
    wordTokenizer: WordTokenizer = defaultTokenizer
): Single<LinkedQueryResult> = searchCore(
    searchQuery = searchQuery,
    idSelector = idSelector,
    nameSelector = nameSelector,
    customMatcher = customMatcher,
    wordTokenizer = wordTokenizer
)
    .map { seeked ->
        val resultEnts = seeked.items.associateWith { value -> seeked.byId[idSelector(value)] ?: emptyList() }
        LinkedQueryResult(resultEnts)
    }

/**
 * The default matcher rejects every item, so only name matches are kept.
 */
private fun neverMatchMapped(item: Any): Boolean = false

fun List<Any>.searchCore(
    searchQuery: String,
    idSelector: (Any) -> Any,
    nameSelector: (Any) -> String,
    customMatcher: (Any) -> Boolean = ::neverMatch,
    wordTokenizer: WordTokenizer = defaultTokenizer
): Single<ProductCategories> {
    // One finder instance is shared by the matching of every item.
    val recordQuery = FuzzyMatchFinder(wordTokenizer)
    return Flowable.G(this)
        .S(3, 500)
        .h(a_2.a())
        .a { item ->
            Maybe.g {
                val markedWords = recordQuery.search(nameSelector(item), searchQuery)
                // An empty mark list falls back to customMatcher, which yields an empty list on
                // acceptance; if it also rejects, the block yields null and the item produces no
                // pair.
                val markedWordsOrNull = markedWords.takeIf { it.isNotEmpty() }

                (markedWordsOrNull ?: item.takeIf { customMatcher(it) }?.let { emptyList<Any>() })
                    ?.let { item to it }
            }.r()
        }
        .k { a, b -> nameSelector(a.first).compareTo(nameSelector(b.first), ignoreCase = true) }
        .L(Iterable<Pair<Any, Any?>>::toMap)
        .Y()
        .r { marked ->
            val idx = marked.keys.toList()
            // Items with equal ids collapse to one entry, and the later one wins.
            val byId = marked.mapKeys { idSelector(it.key) }

            Single.x(ProductCategories(idx, byId))
        }
}

/**
 * Wraps the list with no marks; toEmptySearchResult builds the same value.
 */
fun List<Any>.emptySearchResult() = ProductCategories(this, emptyMap<Any, Any?>())

fun List<Any>.toEmptySearchResult() = ProductCategories(this, emptyMap<Any, Any?>())

private fun neverMatch(param: Any): Boolean = false
