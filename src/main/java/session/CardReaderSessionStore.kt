package session

import java.util.Locale

/** The signed-in merchant's session as the card-reader feature sees it. */
interface CardReaderSessionStore {
    /** Key that separates the settings of one merchant session from another's. */
    fun sessionKey(): String

    /** Feature flags enabled for the merchant. */
    val flags: Collection<String>

    /** The merchant account's locale, used for texts shown to the cardholder. */
    val locale: Locale

    /** Highest tip in percent, as configured for the account, if any. */
    val tipLimit: String?
}

fun CardReaderSessionStore.getTipLimit(): String? = tipLimit
