/*
 * Searches a list of items by name on background threads and returns the matches with the text
 * spans that matched. Each item's name goes through a SearchQueryMatcher built on a WordTokenizer,
 * and the default tokenizer splits on non-word characters. The matches are sorted by name,
 * ignoring case, and then keyed by their id; searchGrouped then keys the spans by the item itself.
 */
package com.valsalia.domain

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import text.WordTokenizer

private val nonWordRegex = Regex("[^\\d|\\w]")

private val defaultWordTokenizer: WordTokenizer = object : WordTokenizer {
  override fun tokenize(source: String): List<String> =
      nonWordRegex.split(source)

  // Returns [start, end) ranges of consecutive letter/digit runs
  override fun tokenBounds(source: String): List<Pair<Int, Int>> {
    // Example: "ab c" yields [(0,2), (3,4)]; start holds the index just before the current run.
    val positions = mutableListOf<Pair<Int, Int>>()
    var start: Int = -1
    var isSpace = true
    source.forEachIndexed { index, char ->
      if (!isSpace && !char.isLetterOrDigit()) {
        positions.add(Pair(start + 1, index))
        start = index
      }
      isSpace = !char.isLetterOrDigit()
      if (isSpace) start = index
    }
    // A run that reaches the end of the string is closed here, because no separator follows it.
    if (!isSpace) {
      positions.add(Pair(start + 1, source.length))
    }
    return positions
  }
}

/**
 * Wraps the list unchanged with an empty span map.
 */
fun <T> List<T>.toSearchResult() = ValsaliaQueryResult(this, emptyMap())

fun <T> List<T>.toSearchResultCopy() = ValsaliaQueryResult(this, emptyMap())

fun <T : Any> List<T>.searchWithTokenizer(
  searchQuery: String,
  idSelector: (T) -> Any,
  nameSelector: (T) -> String,
  customMatcher: (T) -> Boolean = { _ -> false },
  wordTokenizer: WordTokenizer = defaultWordTokenizer
): Single<ValsaliaQueryResult<T>> {

  // One matcher is shared by all the parallel rails.
  val searchQueryMatcher = SearchQueryMatcher(wordTokenizer)

  return Flowable.fromIterable(this)
      .parallel(3, 500)
      .runOn(Schedulers.computation())
      .flatMap { item ->
        Maybe.fromCallable {
          // Items with match spans are kept with those spans, items that pass only customMatcher
          // are kept with no spans, and all other items are dropped.
          val regexResult = searchQueryMatcher.query(
              nameSelector(item),
              searchQuery
          ).takeIf { it.isNotEmpty() } ?: if (customMatcher(item)) emptyList() else null
          regexResult?.let { item to it }
        }.toFlowable()
      }
      .toSortedList { pair1, pair2 ->
        String.CASE_INSENSITIVE_ORDER.compare(nameSelector(pair1.first), nameSelector(pair2.first))
      }
      .map { it.toMap() }
      .singleOrError()
      .flatMap { result ->
        Single.just(
            ValsaliaQueryResult(
                result.keys.toList(),
                result.mapKeys { idSelector(it.key) }
            )
        )
      }
}

fun <T : Any> List<T>.searchGrouped(
  searchQuery: String,
  idSelector: (T) -> Any,
  nameSelector: (T) -> String,
  customMatcher: (T) -> Boolean = { _ -> false },
  wordTokenizer: WordTokenizer = defaultWordTokenizer
): Single<ValsaliaLinkedQueryResult> {
  return searchWithTokenizer(searchQuery, idSelector, nameSelector, customMatcher, wordTokenizer)
      .map { queryResult ->
        val spans = queryResult.results.associateWith { queryResult.querySpans[idSelector(it)] ?: emptyList() }
        ValsaliaLinkedQueryResult(spans)
      }
}
