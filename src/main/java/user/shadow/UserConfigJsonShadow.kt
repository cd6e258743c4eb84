/*
 * Describes the serialized shape of a user-config response, tying its fields to the RESPONSE_CODE,
 * RESPONSE_MESSAGE and PAYLOAD keys.
 */
package user.shadow

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key decodes instead of failing.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.UserConfigJsonShadow")
@SuppressLint("UnsafeOptInUsageError")
internal data class UserConfigJsonShadow(
    @SerialName("RESPONSE_CODE")
    val operationResultCode: Int? = null,
    @SerialName("RESPONSE_MESSAGE")
    val responseMessage: String? = null,
    @SerialName("PAYLOAD")
    val payload: UserConfigPayload? = null
)
