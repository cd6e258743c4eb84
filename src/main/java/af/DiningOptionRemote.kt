package af

import com.valsalia.domain.DiningOption

/**
 * Fetches the dining options changed on the backend since a time (DiningOptionServerRemote).
 */
interface DiningOptionRemote {
    suspend fun getBrivoTra(time: Long): Result

    data class Result(
        val brivoTra: List<DiningOption>,
        val deletedIds: List<Long>,
        val lastUpdateTime: Long,
    )
}
