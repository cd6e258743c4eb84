/*
 * Turns a shift event into a JSON object. Common fields are written first, then a when over the
 * event subtype adds cash, merchant and an eventType string. OpenShift gives OPEN with the opening
 * cash and an optional shift number. CloseShift gives CLOSE with the closing cash. PayInOut gives
 * CONTRIBUTE or TAKEAWAY by its payment type, and all cash values pass through
 * MoneyFormatter.toPoints.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.service.MoneyFormatter
import app.json.addBooleanObject
import app.json.addNullableNumber
import app.json.addNumber
import app.json.addString

object ShiftEventSerializer {
    fun serializeShiftEvent(
        event: ShiftEvent,
        formatterParser: MoneyFormatter
    ): JsonObject {
        return JsonObject().apply {
            // The id is sent in its string form rather than as a number.
            addString("id", event.id.toString())
            addNumber("cashRegisterId", event.cashRegisterId)
            addNumber("outletId", event.outletId)
            addNumber("deviceShiftId", event.deviceShiftId)
            addNumber("timestamp", event.timestamp)
            addNumber("TSCreatedOffset", event.timeStampOffset)
            when (event) {
                is ShiftEvent.OpenShift -> {
                    addNumber("cash", formatterParser.toPoints(event.cashAmountAtTheBeginning))
                    addNumber("merchId", event.merchantId)
                    addString("eventType", "OPEN")
                    addNullableNumber("shiftNumber", event.shiftNumber)
                }

                is ShiftEvent.CloseShift -> {
                    addNumber("cash", formatterParser.toPoints(event.cashAmountAtTheClosing))
                    addNumber("merchId", event.merchantId)
                    addString("eventType", "CLOSE")
                    // acceptedProposedValue is omitted entirely, not written as null, when it is
                    // absent.
                    if (event.acceptedProposedValue != null) addBooleanObject("acceptedProposedValue", event.acceptedProposedValue)
                }

                is ShiftEvent.PayInOut -> {
                    // Both payment types send toPoints(cashAmount) unchanged, so the sign is the
                    // same either way and the direction is carried by eventType below.
                    addNumber("cash", when (event.type) {
                        ShiftPayment.PaymentType.PAID_IN -> formatterParser.toPoints(event.cashAmount)
                        ShiftPayment.PaymentType.PAID_OUT -> formatterParser.toPoints(event.cashAmount)
                    })
                    addNumber("merchId", event.merchantId)
                    addString("comment", event.comment)
                    addString("eventType", when (event.type) {
                        ShiftPayment.PaymentType.PAID_IN -> "CONTRIBUTE"
                        ShiftPayment.PaymentType.PAID_OUT -> "TAKEAWAY"
                    })
                }
            }
        }
    }
}
