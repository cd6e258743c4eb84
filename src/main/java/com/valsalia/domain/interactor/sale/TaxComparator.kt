package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Shift
import java.util.Comparator

// Orders shift taxes by their amount
class TaxComparator : Comparator<Shift.ShiftTax>
{
	/**
	 * Sorts in ascending order of amount. Equal amounts compare as 0, so the stable sortedWith
	 * keeps their input order.
	 */
	override fun compare(first: Shift.ShiftTax, second: Shift.ShiftTax): Int
	{
		return compareValues(first.amount, second.amount)
	}
}
