/*
 * Tries to sign straight into an outlet that has exactly one available cash register. It loads all
 * outlets in a coroutine, picks the one with the given id, counts available registers, and reports
 * either that none exist or that the user must choose, or occupies the single register through
 * OccupyCashRegisterCase and maps its result onto Status.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.Outlet
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ItemBatchRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class TryToSelectOutletWithSingleCashRegisterCase(
    private val outletRepository: ItemBatchRepository,
    private val occupyCashRegisterCase: OccupyCashRegisterCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<TryToSelectOutletWithSingleCashRegisterCase.Status, Long>(threadExecutor, postExecutionThread) {

    enum class Status {
        AUTHORIZED,
        CHOOSE_CASH_REGISTER,
        NO_CASH_REGISTERS,
        PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT,
        CASH_REGISTER_ALREADY_LINKED
    }

    override fun buildUseCaseObservable(param: Long): Single<Status> {
        // rxSingle bridges the suspending repository load into the Single chain on dispatcher; the
        // result is cast unchecked to a list of Outlet.
        return rxSingle(dispatcher) {
            @Suppress("UNCHECKED_CAST")
            outletRepository.load() as List<Outlet>
        }.flatMap { outlets -> selectOutlet(param, outlets) }
    }

    private fun selectOutlet(outletId: Long, outlets: List<Outlet>): Single<Status> {
        // first throws NoSuchElementException when no outlet has this id, and because it runs
        // inside flatMap that becomes an error on the returned Single.
        val outlet = outlets.first { it.id == outletId }
        val availableCashRegisters = outlet.listRegisters.filter { it.available }
        // Example: zero available registers give NO_CASH_REGISTERS and three give
        // CHOOSE_CASH_REGISTER; only exactly one goes on to occupation.
        if (availableCashRegisters.size != 1) {
            return Single.just(if (availableCashRegisters.isEmpty()) Status.NO_CASH_REGISTERS else Status.CHOOSE_CASH_REGISTER)
        }

        val cashRegister = availableCashRegisters.first()
        // Calls the other use case's builder directly, so its Single is composed into this chain.
        return occupyCashRegisterCase.buildUseCaseObservable(
            OccupyCashRegisterCase.Params(outlet, cashRegister)
        ).map {
            // The when is exhaustive over Result, so a new Result value needs a matching Status
            // branch here.
            when (it) {
                OccupyCashRegisterCase.Result.SUCCESS -> Status.AUTHORIZED
                OccupyCashRegisterCase.Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT ->
                    Status.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT
                OccupyCashRegisterCase.Result.CASH_REGISTER_ALREADY_LINKED -> Status.CASH_REGISTER_ALREADY_LINKED
            }
        }
    }

}
