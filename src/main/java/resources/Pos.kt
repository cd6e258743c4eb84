/*
 * Ktor type-safe route classes for the sales/pos path, with Shifts nested beneath it.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Resource("sales/pos")
@Serializable
class Pos {

    /**
     * Because parent defaults to Pos, this resolves to sales/pos/{id}/shifts, with id in the path
     * and the other fields sent as query parameters.
     */
    @Resource("{id}/shifts")
    @Serializable
    data class Shifts(
        val parent: Pos = Pos(),
        val id: Long,
        val limit: Int,

        @SerialName("date_from")
        val timestampFrom: Long,

        @SerialName("upper_of_date")
        val upperOfDate: Boolean = false,
    )

}
