package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

open class GetTradeItemsInfoCase(
        private val ownerProfileRepository: OwnerRepository,
        private val merchantRepository: MerchantRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<GetTradeItemsInfoCase.Result, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(unit: Unit): Single<Result> {

        // Both repository reads run one after the other in a single coroutine. A failure in either
        // ends the Single with that error and no Result.
        return rxSingle(dispatcher) {

            // The owner profile tells whether customer displays are in use; none loaded yet reads as off.
            val isCustomerDisplayEnabled: Boolean = ownerProfileRepository.loadOwnerProfile()?.useCustomerDisplay ?: false

            val merchant: Merchant = merchantRepository.getActive()

            // Banner is shown only when not disabled for POS items and the merchant may access the back office
            val isTradeItemsBannerEnabled = !merchant.disabledHints.contains(Merchant.DisabledHint.POS_ITEMS) &&
                    merchant.role.permissions.contains(MerchantRole.Permission.ACCESS_BACK_OFFICE)

            Result(isCustomerDisplayEnabled, isTradeItemsBannerEnabled, merchant.email)
        }
    }

    data class Result(
            val isCustomerDisplayEnabled: Boolean,
            val isTradeItemsBannerEnabled: Boolean,
            val currentMerchantEmail: String
    )
}
