/*
 * Converts a shift event into a JSON object. Id, register, outlet, device shift, timestamp and
 * offset are written for every event, and then a when on the event subtype adds the cash amount,
 * the merchant and an eventType label. Open events also carry the shift number, close events carry
 * the accepted flag when it is present, and pay-in or pay-out events carry a comment. Cash values
 * are converted with formatterParser.toPoints.
 */
package app.json2

import app.json.addBooleanObject
import app.json.addLong
import app.json.addLongObject
import app.json.addString
import com.google.gson.JsonObject
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.service.FormatterParser

object ShiftEventJsonMapper {

    fun toJson(event: ShiftEvent, formatterParser: FormatterParser): JsonObject {
        val eventJson = JsonObject().apply {

            // The id is written in its string form.
            addString("id", event.id.toString())
            addLong("cashRegisterId", event.cashRegisterId)
            addLong("outletId", event.outletId)
            addLong("deviceShiftId", event.deviceShiftId)
            addLong("timestamp", event.timestamp)
            addLong("TSCreatedOffset", event.timeStampOffset)

            when (event) {
                is ShiftEvent.OpenShift -> {
                    addLong("cash", formatterParser.toPoints(event.cashAmountAtTheBeginning))
                    addLong("merchId", event.merchantId)
                    addString("eventType", "OPEN")
                    addLongObject("shiftNumber", event.shiftNumber)
                }
                is ShiftEvent.CloseShift -> {
                    addLong("cash", formatterParser.toPoints(event.cashAmountAtTheClosing))
                    addLong("merchId", event.merchantId)
                    addString("eventType", "CLOSE")
                    // acceptedProposedValue is added only when it is non-null, so a close event
                    // without it has no such key.
                    if (event.acceptedProposedValue != null) { addBooleanObject("acceptedProposedValue", event.acceptedProposedValue) }
                }
                is ShiftEvent.PayInOut -> {
                    // The written cash is the converted cashAmount for both payment types.
                    // Direction is conveyed only by eventType: PAID_IN becomes CONTRIBUTE and
                    // PAID_OUT becomes TAKEAWAY.
                    val signedAmount = when (event.type) {
                        ShiftPayment.PaymentType.PAID_IN -> formatterParser.toPoints(event.cashAmount)
                        ShiftPayment.PaymentType.PAID_OUT -> formatterParser.toPoints(event.cashAmount)
                    }
                    addLong("cash", signedAmount)
                    addLong("merchId", event.merchantId)
                    addString("comment", event.comment)
                    addString("eventType", when(event.type) {
                        ShiftPayment.PaymentType.PAID_IN -> "CONTRIBUTE"
                        ShiftPayment.PaymentType.PAID_OUT -> "TAKEAWAY"
                    })
                }
            }
        }
        return eventJson
    }
}
