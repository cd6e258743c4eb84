/*
 * Runs business validation as a use case. It passes the state and the requested fields to
 * BusinessInfoValidator and wraps the error set it returns; an empty set means every checked field
 * passed.
 */
package com.valsalia.domain.interactor.login.registration

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.model.registration.RegistrationState.Error
import kotlinx.coroutines.CoroutineDispatcher

class ValidateBusinessInfoUseCase(
    private val validator: BusinessInfoValidator,
    dispatcher: CoroutineDispatcher
) : UseCase<ValidateBusinessInfoUseCase.Param, ValidateBusinessInfoUseCase.Result>(dispatcher) {

    override suspend fun execute(parameters: Param): Result = validate(parameters)

    /**
     * Maps each field to the errors it can raise, so callers can tell which errors belong to which
     * field.
     */
    enum class Field(val relatedErrors: Set<Error>) {
        BUSINESS_NAME(setOf(Error.EMPTY_BUSINESS_NAME, Error.ILLEGAL_BUSINESS_NAME)),
        EMPTY_BUSINESS_TYPE(setOf(Error.EMPTY_BUSINESS_TYPE)),
        COUNTRY(setOf(Error.SERVICE_UNAVAILABLE_IN_COUNTRY)),
        GDPR_AGREEMENT_REQUIRED(setOf(Error.GDPR_AGREEMENT_REQUIRED));
    }

    data class Param(val state: RegistrationState, val fieldsToValidate: Set<Field>?)

    /**
     * Holds every error found and has no separate success case.
     */
    data class Result(val errors: Set<Error>)

    protected open suspend fun validate(parameters: Param): Result {
        val fieldsToValidate = parameters.fieldsToValidate
            ?: Field.entries.toSet() // null means full validation

        return Result(validator.validate(parameters.state, fieldsToValidate))
    }
}
