/*
 * Orders category id pairs by ascending temporary id for the serverIds getter.
 */
package sync.categories

internal class TempIdComparator : Comparator<SyncCategoriesResponse.CategoryIdPair?> {
    override fun compare(o1: SyncCategoriesResponse.CategoryIdPair?, o2: SyncCategoriesResponse.CategoryIdPair?): Int {
        return o1!!.tempId.compareTo(o2!!.tempId)

    }
}
