/*
 * Serializable response pairing a ServerResult with a list of Outlet values, both handled by
 * contextual serializers.
 */
package storelist

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Outlet
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If outlets is absent from the input, the default gives an empty list.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.store.StoreListResponse")
data class StoreListResponse(
    @Contextual
    val result: ServerResult,
    val outlets: List<@Contextual Outlet> = emptyList(),
)
