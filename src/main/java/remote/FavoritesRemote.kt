package remote

/**
 * The merchant's favourite items kept on the backend: the ordered list of item ids shown on the
 * sale screen's favourites tab.
 */
interface FavoritesRemote {
    suspend fun saveFavourites(merchantId: Long, items: List<Long>)

    suspend fun getFavourites(): List<Long>
}
