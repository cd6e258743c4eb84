/*
 * Validates a password-reset email and, when it passes and the caller did not ask for validation
 * only, asks the auth remote to send a reset. Blank input yields NO_EMAIL and a malformed address
 * yields INVALID_EMAIL. The remote's answer is turned into EMAIL_DOESNT_EXIST or an empty set, so
 * callers always read a Result whose empty set means success.
 */
package com.valsalia.domain.interactor.login

import remote.AuthRemote
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.interactor.SingleUseCase
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.rxSingle

class RestorePasswordCase(private val authRemote: AuthRemote, threadExecutor: TaskExecutor, postExecutionThread: SchedulerProvider) : SingleUseCase<RestorePasswordCase.Result, RestorePasswordCase.Param>(threadExecutor, postExecutionThread) {


    /**
     * A non-null justValidate, even an empty one, skips the remote reset and limits the reported
     * errors to the values it lists.
     */
    data class Param(val justValidate: Set<InvalidValue>?, val email: String)

    data class Result(val setInvalidValues: Set<InvalidValue>)
    enum class InvalidValue {
        NO_EMAIL, INVALID_EMAIL, EMAIL_DOESNT_EXIST
    }


    override fun buildUseCaseObservable(param: RestorePasswordCase.Param) : Single<Result> {


        // The checks below are else-if, so this set holds at most one value.
        val invalidSet = mutableSetOf<InvalidValue>()

            if (param.email.isBlank()) {
                invalidSet.add(InvalidValue.NO_EMAIL)
            } else if (!EmailValidator.isValid(param.email)) {
                invalidSet.add(InvalidValue.INVALID_EMAIL)
            }

            // The remote is called only when the email passed both checks and the call is not
            // validation-only.
            return if (invalidSet.isEmpty() && param.justValidate == null) {
                rxSingle(dispatcher) {
                    authRemote.reset(param.email)
                }.flatMap {
                    mapRestoreResponse(it)
                }
            } else {
                // Only report the errors the caller asked to validate
                val setWithCetainErrorsToReturn =
                        if (param.justValidate != null) invalidSet.intersect(param.justValidate)
                        else invalidSet
                        // Example: a blank email with justValidate {INVALID_EMAIL} gives
                        // invalidSet {NO_EMAIL}, whose intersection is empty, so
                        // Result(emptySet()) is returned.
                        Single.just(Result(setWithCetainErrorsToReturn))

            }
        }

    private fun mapRestoreResponse(it: AuthRemote.ResetPasswordResult): SingleSource<Result> {
        // This when is an expression with no else branch, so it must cover every
        // ResetPasswordResult case.
        return when (it) {
            AuthRemote.ResetPasswordResult.Sent -> Single.just(Result(emptySet()))
            AuthRemote.ResetPasswordResult.EmailNotExist -> Single.just(Result(setOf(InvalidValue.EMAIL_DOESNT_EXIST)))

        }
    }




}
