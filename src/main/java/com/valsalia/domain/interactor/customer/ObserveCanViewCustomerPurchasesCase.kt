package com.valsalia.domain.interactor.customer

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.service.PermissionService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Whether the signed-in employee may see a customer's purchases: they are past receipts, so the
 * receipts-viewing permission decides. Re-emits when the employee's permissions change.
 */
class ObserveCanViewCustomerPurchasesCase(
    private val permissionService: PermissionService,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    override fun createFlow(param: Unit): Flow<Boolean> =
        permissionService.observerPermissions()
            .map { MerchantRole.Permission.ACCESS_VIEW_RECEIPTS in it }
            .distinctUntilChanged()
}
