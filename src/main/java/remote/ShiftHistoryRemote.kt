package remote

import com.valsalia.domain.ShiftReport

/** Closed-shift reports kept on the backend, fetched by position (ShiftHistoryServerRemote). */
interface ShiftHistoryRemote {
    /** Skips [from] reports and returns at most [count]. */
    suspend fun fetchHistoryReports(from: Long, count: Int): Success

    data class Success(val histories: List<ShiftReport>)
}
