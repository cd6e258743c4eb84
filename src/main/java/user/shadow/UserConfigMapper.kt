/*
 * Converts a decoded user-config payload into the UserConfig entity, passing user info and
 * transaction config to their own mappers and copying the ids and hashes unchanged.
 */
package user.shadow

import com.torlatro.android.entities.UserConfig

/**
 * Both collaborators default to new instances when none are passed in.
 */
internal class UserConfigMapper(
    private val userInfoMapper: UserInfoMapper = UserInfoMapper(),
    private val profileMapper: TransactionConfigMapper = TransactionConfigMapper()
) {

    fun toUserConfig(payload: UserConfigPayload): UserConfig {
        return UserConfig(
            userInfo = userInfoMapper.toUserInfo(payload.userInfo),
            organizationUuid = payload.organizationUuid,
            userUuid = payload.userUuid,
            transactionConfig = profileMapper.toTransactionConfig(payload.transactionConfig),
            userInfoHash = payload.userInfoHash,
            transactionConfigHash = payload.transactionConfigHash
        )
    }
}
