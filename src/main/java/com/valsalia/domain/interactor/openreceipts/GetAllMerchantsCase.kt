/*
 * Loads every merchant and returns them sorted by name, ignoring case. A merchant without a name
 * is sorted as if it carried the label provider's label, and afterwards it gets a null name in the
 * result.
 */
package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import java.util.Locale
import kotlinx.coroutines.rx2.rxSingle

open class GetAllMerchantsCase(
    private val merchantRepository: MerchantRepository,
    private val resources: OpenReceiptsLabelProvider,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<List<Merchant>, Unit>(threadExecutor, postExecutionThread) {

    // Unnamed merchants are sorted under the label, then get their empty name back.
    override fun buildUseCaseObservable(param: Unit) = rxSingle { merchantRepository.getAll() }
        .map {
            // Unnamed merchants are restored by looking up each sorted merchant by id in the
            // original list, so if ids repeat, the first merchant with that id decides whether the
            // name is cleared.
            it.map { merchant -> if (merchant.hasNoName()) merchant.copy(name = resources.getLabel()) else merchant }
                .sortedWith(MerchantNameComparator())
                .map { merchant -> if (it.first { m -> m.id == merchant.id }.hasNoName()) merchant.copy(name = null) else merchant }
        }

    /**
     * Names are lowercased with Locale.ROOT, so "Bob" and "bob" compare equal and "alice" sorts
     * before "Bob"; a null name sorts before any non-null name, because compareValues treats null
     * as smallest.
     */
    class MerchantNameComparator : Comparator<Merchant> {
        override fun compare(merchant1: Merchant, merchant2: Merchant): Int = compareValues(
            merchant1.name?.lowercase(Locale.ROOT),
            merchant2.name?.lowercase(Locale.ROOT)
        )
    }

}
