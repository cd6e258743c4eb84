/*
 * Runs account validation as a use case. Local checks go through AccountInfoValidator. Only a full
 * validation with no local errors then asks the remote side whether the email is already
 * registered. Field links each field to the errors it can produce, so callers can tell which
 * errors belong to which field.
 */
package com.valsalia.domain.interactor.login.registration

import remote.AuthRemote
import com.valsalia.core.common.ServerException
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.model.registration.RegistrationState.Error
import kotlinx.coroutines.CoroutineDispatcher

class ValidateAccountInfoUseCase(
    private val validator: AccountInfoValidator,
    private val authRemote: AuthRemote,
    dispatcher: CoroutineDispatcher,
) : UseCase<ValidateAccountInfoUseCase.Param, ValidateAccountInfoUseCase.Result>(dispatcher) {

    override suspend fun execute(parameters: Param): Result = validate(parameters)

    enum class Field(val relatedErrors: Set<Error>) {
        EMAIL(setOf(Error.EMPTY_EMAIL, Error.ILLEGAL_EMAIL, Error.EMAIL_ALREADY_EXIST)),
        PASSWORD(setOf(Error.EMPTY_PASSWORD, Error.PASSWORD_TOO_SHORT, Error.PASSWORD_START_OR_END_WITH_SPACE)),
        FIRST_NAME(setOf(Error.EMPTY_FIRST_NAME)),
        LAST_NAME(setOf(Error.EMPTY_LAST_NAME)),
        PHONE(setOf(Error.EMPTY_PHONE, Error.PHONE_TOO_SHORT)),

        ;

        companion object {
            /**
             * The union of every field's errors, here all ten account errors listed above.
             */
            val allRelatedErrors = Field.entries.flatMap { it.relatedErrors }.toSet()
        }
    }

    data class Param(
        val state: RegistrationState,
        val fieldsToValidate: Set<Field>?,
    )

    sealed class Result {
        object Success : Result()

        data class Error(
            val errors: Set<com.valsalia.domain.model.registration.RegistrationState.Error>,
        ) : Result()
    }

    protected open suspend fun validate(parameters: Param): Result {
        val fieldsToValidate = parameters.fieldsToValidate
            ?: Field.entries.toSet() // null means full validation

        val errors = validator.validate(parameters.state, fieldsToValidate)
        // A partial validation always returns Result.Error, even with an empty set, and never
        // reaches the remote check; callers read the set to see whether the requested fields
        // passed.
        if (errors.isNotEmpty() || parameters.fieldsToValidate != null) {
            return Result.Error(errors)
        }


        return try {
            if (authRemote.isEmailExists(parameters.state.account.email)) {
                Result.Error(
                    setOf(Error.EMAIL_ALREADY_EXIST),
                )
            } else {
                Result.Success
            }
        } catch (e: ServerException.RestrictedCountry) {
            Result.Error(setOf(Error.SERVICE_UNAVAILABLE_IN_COUNTRY))
        }
    }
}
