package app.display.api

/**
 * A customer-facing display built into the device; shows each screen the sale sends it.
 */
interface CustomerDisplay {
    fun show(command: DisplayState)
}
