package app.state

/**
 * Names the stored setting that holds the back-office address; SetBackOfficeUrlCase removes the
 * setting under this key.
 */
interface TeBridge {
    fun getBackOfficeUrl(): String
}
