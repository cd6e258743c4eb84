/*
 * Declares a serializable response holding one ServerResult, serialized through a contextual
 * serializer looked up at runtime.
 */
package accounts.feature

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.accounts.FeatureResponse")
internal data class FeatureResponse(@Contextual val result: ServerResult)
