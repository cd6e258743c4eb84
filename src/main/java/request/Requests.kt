package request

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * REST requests of the shift remotes, under pos/v1/ like the other resources: the cash register's
 * current shift, and its closed shifts by position.
 */
object Requests {
    @Serializable
    @Resource("sales/pos/{cashRegisterId}/shifts/current")
    data class CurrentShiftRequest(val cashRegisterId: Long)

    @Serializable
    @Resource("sales/pos/{cashRegisterId}/shifts/history")
    data class ShiftHistoryRequest(val cashRegisterId: Long, val max: Int, val skip: Long)
}
