package userdata

import app.logging.Logger2

/**
 * Keeps the signed-in user's id on the loggers, so what they report is tied to that user. It is set
 * after sign-in/registration and set to 0 when the user's data is erased.
 */
class UserDataService(private val loggers: Set<@JvmSuppressWildcards Logger2>) {

    fun setUserId(userId: Long) {
        loggers.forEach { it.setUserId(userId.toString()) }
    }
}
