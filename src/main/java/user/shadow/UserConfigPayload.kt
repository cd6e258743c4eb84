package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user config answer's PAYLOAD: the signed-in user's info, the organization and user ids, and
 * the card transaction rules, and the hashes naming the versions of the user info and the transaction rules.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.UserConfigPayload")
internal data class UserConfigPayload(
    @SerialName("USER_INFO") val userInfo: UserInfoShadow,
    @SerialName("ORGANIZATION_UUID") val organizationUuid: String,
    @SerialName("USER_UUID") val userUuid: String,
    @SerialName("TRANSACTION_CONFIG") val transactionConfig: TransactionConfigShadow,
    @SerialName("USER_INFO_HASH") val userInfoHash: String? = null,
    @SerialName("TRANSACTION_CONFIG_HASH") val transactionConfigHash: String? = null,
)
