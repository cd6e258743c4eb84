package config

/**
 * Settings the registration requests read: the HTTP statuses with which the backend refuses a
 * request from a blocked client (answered as ServerException.RequestBlocked).
 */
open class AppSettings {

    /** An HTTP status code held as a setting. */
    data class Status(val code: Int)

    open fun getFirstBlockedStatus(): Status = Status(403)

    open fun getSecondBlockedStatus(): Status = Status(423)

    open fun getThirdBlockedStatus(): Status = Status(429)

    companion object {
        @JvmStatic
        val instance: AppSettings = AppSettings()
    }
}
