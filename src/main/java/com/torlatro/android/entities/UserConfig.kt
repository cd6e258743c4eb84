package com.torlatro.android.entities

/**
 * The merchant account as the account API describes it: who is signed in and the card
 * transaction limits by currency. The hashes identify the versions the backend sent, when it sent them.
 */
internal data class UserConfig(
    val userInfo: UserInfo,
    val organizationUuid: String,
    val userUuid: String,
    val transactionConfig: TransactionConfig,
    val userInfoHash: String? = null,
    val transactionConfigHash: String? = null
)
