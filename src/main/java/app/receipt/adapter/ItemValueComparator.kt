/*
 * Orders shift tax entries in ascending order of their amount field, using compareValues on the
 * two amounts.
 */
package app.receipt.adapter

import com.valsalia.domain.Shift
import kotlin.comparisons.compareValues

class ItemValueComparator : Comparator<Shift.ShiftTax> {
    override fun compare(first: Shift.ShiftTax, second: Shift.ShiftTax): Int {
        return compareValues(
            first.amount,
            second.amount
        )
    }
}
