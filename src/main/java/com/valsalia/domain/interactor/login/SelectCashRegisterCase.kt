/*
 * Turns a cash register id into an occupied register. Outlets are loaded from the repository, the
 * outlet holding a register with that id is found, and the pair is handed to
 * OccupyCashRegisterCase. Its outcome is then translated one-to-one into this class's own Result.
 * Loading, searching and occupying form one Single, so a failure in any step, including an unknown
 * id, reaches the subscriber as that Single's error.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ItemBatchRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class SelectCashRegisterCase(
        private val outletRepository: ItemBatchRepository,
        private val occupyCashRegisterCase: OccupyCashRegisterCase,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource) : SingleUseCase<SelectCashRegisterCase.Result, Long>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseObservable(cashRegisterId: Long): Single<Result> {
        return rxSingle(dispatcher) {
            // The cast is unchecked because of type erasure: elements that are not Outlet would
            // fail only when read during the search.
            @Suppress("UNCHECKED_CAST")
            outletRepository.load() as List<Outlet>
        }
                .map {
                    // An exception thrown inside map, such as the NoSuchElementException below,
                    // becomes this Single's error and occupyRegister is never reached.
                    findOutletAndRegister(cashRegisterId, it)
                }
                .flatMap {
                    occupyRegister(it)
                }
    }

    private fun occupyRegister(it: Pair<Outlet, CashRegister>): Single<Result> {
        val (outlet, cashRegister) = it
        // The inner use case's Single is subscribed as part of this chain, so its result and its
        // errors flow straight into this Single.
        return occupyCashRegisterCase.buildUseCaseObservable(OccupyCashRegisterCase.Params(outlet, cashRegister))
                .map {
                    toResult(it)
                }
    }

    // Finds the outlet that owns the cash register with the given id
    private fun findOutletAndRegister(cashRegisterId: Long, outletList: List<Outlet>): Pair<Outlet, CashRegister> {

        // Outlets are scanned in list order, so if several outlets hold a register with the same
        // id, the first outlet wins.
        for (outlet in outletList) {
            if (outlet.listRegisters.isEmpty()) continue
            for (cashRegister in outlet.listRegisters) {
                if (cashRegister.id == cashRegisterId) {
                    val actualCR = outlet.listRegisters.first { it.id == cashRegisterId }
                    return Pair(outlet, actualCR)
                }
            }
        }
        // Reached when no outlet holds the id, including when the outlet list is empty.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun toResult(it: OccupyCashRegisterCase.Result): Result {
        // This when is an expression with no else branch, so a new OccupyCashRegisterCase.Result
        // constant needs a matching branch here.
        return when (it) {
            OccupyCashRegisterCase.Result.SUCCESS -> Result.SUCCESS
            OccupyCashRegisterCase.Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT -> Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT
            OccupyCashRegisterCase.Result.CASH_REGISTER_ALREADY_LINKED -> Result.CASH_REGISTER_ALREADY_LINKED
        }
    }

    /**
     * Mirrors the three outcomes of OccupyCashRegisterCase so that callers need not depend on that
     * class's enum.
     */
    enum class Result {
        SUCCESS, PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT, CASH_REGISTER_ALREADY_LINKED
    }

}
