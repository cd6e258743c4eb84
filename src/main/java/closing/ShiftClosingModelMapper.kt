package closing

import com.valsalia.domain.Shift
import factory.ShiftClosingModel

/** The closing screen's cash figures of an open shift. */
object ShiftClosingModelMapper {

    /** The counted cash starts at the expected amount, as not yet changed by the user. */
    fun fromShift(shift: Shift): ShiftClosingModel = ShiftClosingModel(
        shift.deviceShiftId,
        shift.beginning,
        shift.cashAmountAtTheBeginning,
        shift.paymentInCash,
        shift.refundInCash,
        shift.paidIn,
        shift.paidOut,
        shift.expectedCashAmount,
        shift.expectedCashAmount,
        false,
    )
}
