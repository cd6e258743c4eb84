/*
 * Checks the point-of-sale name, asks the remote service to create a cash register for the chosen
 * outlet, then occupies that register through OccupyCashRegisterCase. Each rejection comes back as
 * an InvalidValue in Result, and an empty set means the register was created and occupied. Remote
 * and repository calls run on dispatcher through rxSingle, and a name that fails the check returns
 * at once.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.Outlet
import com.valsalia.domain.repository.ItemBatchRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import remote.AuthRemote
import threading2.PermissionSource
import threading2.TaskExecutor

class CreateCashRegisterUseCase(private val authRemote: AuthRemote,
                                private val outletRepository: ItemBatchRepository,
                                private val occupyCashRegisterCase: OccupyCashRegisterCase,
                                threadExecutor: TaskExecutor,
                                postExecutionThread: PermissionSource)
    : SingleUseCase<CreateCashRegisterUseCase.Result, CreateCashRegisterUseCase.Param>(threadExecutor, postExecutionThread) {

    /**
     * Only the name check, the register limit and the occupy outcome become InvalidValue entries.
     * A failure from the remote call, the repository or the occupy case makes the Single fail
     * instead. If no loaded outlet has selectedOutletId, first throws and the Single also fails.
     */
    override fun buildUseCaseObservable(param: Param): Single<Result> {
        val invalidParams = mutableSetOf<InvalidValue>()
        // The blank check comes first, so a whitespace-only name gets only NO_POS_NAME and never
        // both name entries.
        if (param.posName.isBlank()) {
            invalidParams.add(InvalidValue.NO_POS_NAME)
        } else if (param.posName.length > MAX_NAME_LENGTH) {
            invalidParams.add(InvalidValue.POS_NAME_TOO_LONG)
        }
        return if (invalidParams.isEmpty()) {
            // The remote create call is reached only when the name passed the check.
            rxSingle(dispatcher) {
                authRemote.createCashRegister(param.posName, param.selectedOutletId)
            }.flatMap { cashRegisterResult: AuthRemote.CashRegisterResult ->
                when (cashRegisterResult) {
                    is AuthRemote.CashRegisterResult.LimitReached ->
                        Single.just(Result(setOf(InvalidValue.TOO_MANY_CASH_REGISTERS)))

                    is AuthRemote.CashRegisterResult.Allowed ->
                        Single.just(Result(setOf()))
                            .flatMap { result ->
                                rxSingle(dispatcher) {
                                    // The cast does not check the elements, so a list holding
                                    // other types fails only when the lookup below reads an
                                    // element as Outlet.
                                    @Suppress("UNCHECKED_CAST")
                                    outletRepository.load() as List<Outlet>
                                }.map { outletList ->
                                    outletList.first { outlet ->
                                        outlet.id == param.selectedOutletId
                                    }
                                }.flatMap { outlet ->
                                    occupyCashRegisterCase.buildUseCaseObservable(OccupyCashRegisterCase.Params(
                                            outlet,
                                            cashRegisterResult.cashRegister,
                                            newCashRegister = true
                                    ))
                                }.map { occupyCashRegisterResult ->
                                    val invalidValue = when (occupyCashRegisterResult) {
                                        // SUCCESS maps to null, which setOfNotNull drops, so the
                                        // result set stays empty.
                                        OccupyCashRegisterCase.Result.SUCCESS ->
                                            null

                                        OccupyCashRegisterCase.Result.CASH_REGISTER_ALREADY_LINKED ->
                                            InvalidValue.CASH_REGISTER_ALREADY_LINKED

                                        OccupyCashRegisterCase.Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT ->
                                            InvalidValue.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT
                                    }
                                    // The set starts empty in the Allowed branch, so it ends with
                                    // at most one value.
                                    result.copy(invalidValuesSet = result.invalidValuesSet + setOfNotNull(invalidValue))
                                }
                            }
                }
            }
        } else {
            // An invalid name returns its reasons without any remote or repository call.
            Single.just(Result(invalidParams))
        }
    }

    //result data
    data class Result(
            val invalidValuesSet: Set<InvalidValue>
    )

    //params data
    data class Param(
            val selectedOutletId: Long,
            val posName: String
    )

    /**
     * Reasons sent back to callers in Result, from the name check, the remote limit and the occupy
     * step.
     */
    enum class InvalidValue {
        NO_POS_NAME,
        POS_NAME_TOO_LONG,
        TOO_MANY_CASH_REGISTERS,
        CASH_REGISTER_ALREADY_LINKED,
        PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT
    }

    companion object {
        /**
         * A name of 40 characters passes; one of 41 gets POS_NAME_TOO_LONG.
         */
        private const val MAX_NAME_LENGTH = 40
    }

}
