/*
 * States a customer display can be told to show; every amount and quantity arrives as already
 * formatted text.
 */
package app.display.api

sealed interface DisplayState {

    data class DisplayItem(
        val name: String,
        val variationOptions: List<String>,
        val quantity: String,
        val price: String
    ) : DisplayState

    data class DisplayRemaining(val remaining: String) : DisplayState

    data class DisplayPaidAmount(val paid: String, val change: String) : DisplayState

    /**
     * The presenter leaves change as an empty string when several payments were made.
     */
    data class DisplayTotalPaidAmount(val paid: String, val change: String) : DisplayState

    data class DisplayToPay(val amountDue: String) : DisplayState

    data object Clear : DisplayState

    data class DisplayDateAndTime(val dateTime: String) : DisplayState
}
