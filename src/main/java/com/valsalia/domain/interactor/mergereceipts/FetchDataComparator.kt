/*
 * Orders predefined tickets by ascending ordering; compareValues places null before non-null.
 */
package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.PredefinedTicket

class FetchDataComparator : Comparator<PredefinedTicket> {

    override fun compare(o1: PredefinedTicket, o2: PredefinedTicket) = compareValues(o1.ordering, o2.ordering)
}
