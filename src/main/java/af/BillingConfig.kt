package af

/**
 * Asks the backend whether a newer app version than the running one is published
 * (NotificationNewVersionAppRemote answers it).
 */
interface BillingConfig {
    suspend fun isNewVersionAppExist(versionCode: Int): Boolean
}
