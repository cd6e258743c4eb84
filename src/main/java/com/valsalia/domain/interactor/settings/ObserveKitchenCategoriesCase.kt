/*
 * Streams the kitchen categories, sorted by name without regard to case, paired with the owner
 * profile's kitchen printer flag. Through combine, a Result appears once both inputs have emitted,
 * and each later change on either side sorts the list again and emits a new Result.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

open class ObserveKitchenCategoriesCase(
    private val settingsRepository: SettingsRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, ObserveKitchenCategoriesCase.Result>(dispatcher) {

    data class Result(
        val listKitchenCategories: List<KitchenCategory>,
        val isKitchenPrintersEnabled: Boolean,
    )

    override fun createFlow(param: Unit): Flow<Result> = combine(
        settingsRepository.observeKitchenCategories(),
        ownerProfileRepository.observeOwnerProfile().filterNotNull().map { it.useKitchenPrinter }
    ) { categories, kitchenPrintersEnabled ->
        Result(
            categories.sortedWith(CategoryNameComparator(String.CASE_INSENSITIVE_ORDER)),
            kitchenPrintersEnabled
        )
    }
}
