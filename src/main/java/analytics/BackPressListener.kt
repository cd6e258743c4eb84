package analytics

/**
 * A screen that wants the back key first: returns true when it handled the press itself.
 */
interface BackPressListener {
    fun onBackPressed(): Boolean
}
