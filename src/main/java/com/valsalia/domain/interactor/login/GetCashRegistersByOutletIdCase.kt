/*
 * Picks the cash registers of one outlet from the full outlet list loaded through the repository.
 * The suspend load runs inside an RxJava Single on the Unconfined dispatcher, its result is cast
 * unchecked to a list of outlets, and map turns that list into a Response of a status and the
 * chosen registers.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ItemBatchRepository
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class GetCashRegistersByOutletIdCase(
    private val outletRepository: ItemBatchRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : SingleUseCase<GetCashRegistersByOutletIdCase.Response, Long?>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Long?): Single<Response> = buildObservable(param)

    fun buildObservable(param: Long?): Single<Response> {
        @Suppress("UNCHECKED_CAST")
        return rxSingle(Dispatchers.Unconfined) { outletRepository.load() as List<Outlet> }
            .map { outletList -> findAvailableCashRegisters(param, outletList) }
    }

    // With an outlet id, picks that outlet; otherwise the first outlet that has any cash registers
    private fun findAvailableCashRegisters(param: Long?, outletList: List<Outlet>): Response {
        // With param 5 and outlet 5 holding no registers, takeIf drops it and the result is
        // ALL_CASH_REGISTERS_USED with an empty list, even when other outlets have registers; an
        // id that matches no outlet ends the same way.
        val cashRegisters = outletList
            .find { param?.let { id -> it.id == id } ?: !it.listRegisters.isNullOrEmpty() }
            ?.takeIf { !it.listRegisters.isNullOrEmpty() }
            ?: return Response(Status.ALL_CASH_REGISTERS_USED, emptyList())

        return Response(Status.HAS_AVAILABLE_CASH_REGISTERS, cashRegisters.listRegisters)
    }

    data class Response(val result: Status, val cashRegisters: List<CashRegister>)

    enum class Status { HAS_AVAILABLE_CASH_REGISTERS, ALL_CASH_REGISTERS_USED }
}
