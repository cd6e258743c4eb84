package com.valsalia.data.repository.requery

import com.valsalia.domain.PaymentType
import kotlin.comparisons.compareValues

class PaymentTypeOrderComparator : Comparator<PaymentType> {

    override fun compare(a: PaymentType, b: PaymentType): Int {
        // Ascending by order; sortedWith is stable, so ties keep their input order.
        return compareValues(a.order, b.order)
    }
}
