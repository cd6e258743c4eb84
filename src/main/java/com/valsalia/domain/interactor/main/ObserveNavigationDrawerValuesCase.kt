/*
 * Builds the navigation drawer's state as a stream. The owner email is loaded once per
 * subscription, then shift usage, merchant, credentials and outlet selection are combined into a
 * Result. The coroutine flow is converted to an Rx Observable on the inherited dispatcher, so
 * every subscriber repeats the email load and collects the four sources itself.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.UseShiftHolder
import com.valsalia.domain.service.DeviceInfo
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.asObservable

/**
 * Use case for observing required information for the navigation drawer
 * Information includes outlet and cash register names, whether pin was set, whether shifts are used
 */
class ObserveNavigationDrawerValuesCase(
        private val ownerProfileRepository: OwnerProfileRepository,
        private val useShiftHolder: UseShiftHolder,
        private val ownerCredentialsRepository: CredentialsRepository,
        private val merchantRepository: MerchantRepository,
        private val deviceInfoService: DeviceInfo,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : ObservableUseCase<ObserveNavigationDrawerValuesCase.Result, Unit>(
        threadExecutor,
        postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Observable<Result> {
        // The flow is cold, so the email load and combine start only on subscription, and a
        // failing loadOwnerEmail errors the stream before any Result is emitted.
        return flow {
            // This value is captured once and reused in every combined Result. isEmailConfirmed is
            // true if the email is confirmed or the credentials have no ticketKey, so null
            // credentials give true even for an unconfirmed email.
            val ownerEmail = ownerProfileRepository.loadOwnerEmail()
            // Emits nothing until all four sources have emitted once, then a new Result on every
            // change of any of them.
            emitAll(combine(useShiftHolder.observeIsUseShift(), merchantRepository.observeMerchant(),
                    ownerCredentialsRepository.observeCredentials(),
                    ownerCredentialsRepository.observeOutletChanges()) { useShift, merchant, credentials, outletAndCashRegisters ->
                Result(ownerEmail.isEmailConfirmed || credentials?.ticketKey == null,
                        outletAndCashRegisters.cashRegister.name,
                        outletAndCashRegisters.selectedOutlet.name,
                        merchant.name,
                        merchant.pin != null,
                        ownerEmail.ownerEmail,
                        useShift,
                        merchant.role.permissions.contains(MerchantRole.Permission.ACCESS_BACK_OFFICE),
                        !deviceInfoService.isTablet()
                )
            })
        }.asObservable(dispatcher)
    }

    /**
     * pinCoded is true for any non-null merchant pin, hasBackOfficeAccess reflects whether the
     * merchant role holds ACCESS_BACK_OFFICE, and appMenuAvailable is true only when isTablet,
     * checked on each emission, returns false.
     */
    data class Result(val isEmailConfirmed: Boolean,
                      val cashRegisterName: String,
                      val outlet: String,
                      val merchantName: String?,
                      val pinCoded: Boolean,
                      val email: String,
                      val useShift:Boolean,
                      val hasBackOfficeAccess:Boolean,
                      val appMenuAvailable:Boolean)

}
