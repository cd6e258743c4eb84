/*
 * Checks the business fields of a registration state and adds an error for each requested field
 * that fails. When no field set is given, every field is checked.
 */
package com.valsalia.domain.interactor.login.registration

import com.valsalia.domain.EmailValidator
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.model.registration.RegistrationState.Error

class BusinessInfoValidator {

    fun validate(
        state: RegistrationState,
        fields: Set<ValidateBusinessInfoUseCase.Field> = ValidateBusinessInfoUseCase.Field.entries.toSet()
    ): Set<Error> = mutableSetOf<Error>().apply {
        // A blank name gives only EMPTY_BUSINESS_NAME; the EmailValidator business-name rule runs
        // only on names that are not blank.
        if (fields.contains(ValidateBusinessInfoUseCase.Field.BUSINESS_NAME)) {
            val businessName = state.account.businessName
            if (businessName.isBlank()) {
                add(Error.EMPTY_BUSINESS_NAME)
            } else if (!EmailValidator.isValidBusinessName(businessName)) {
                add(Error.ILLEGAL_BUSINESS_NAME)
            }
        }

        if (fields.contains(ValidateBusinessInfoUseCase.Field.EMPTY_BUSINESS_TYPE) &&
            state.account.businessType == null) {
            add(Error.EMPTY_BUSINESS_TYPE)
        }

        // The account's country is looked up in the state's blocked list; a country not in that
        // list passes.
        if (fields.contains(ValidateBusinessInfoUseCase.Field.COUNTRY) &&
            state.blockedCountries.contains(state.account.country)) {
            add(Error.SERVICE_UNAVAILABLE_IN_COUNTRY)
        }

        // Fails whenever the state's GDPR agreement flag is false.
        if (fields.contains(ValidateBusinessInfoUseCase.Field.GDPR_AGREEMENT_REQUIRED)
            && !state.gdprAgreement)  {
            add(Error.GDPR_AGREEMENT_REQUIRED)
        }
    }
}
