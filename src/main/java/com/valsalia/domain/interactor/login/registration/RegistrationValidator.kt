package com.valsalia.domain.interactor.login.registration

import com.valsalia.domain.model.registration.RegistrationState

/** Checks the whole registration form: every account field and every business field. */
class RegistrationValidator(
    private val accountInfoValidator: AccountInfoValidator,
    private val businessInfoValidator: BusinessInfoValidator,
) {
    fun validate(state: RegistrationState): Set<RegistrationState.Error> =
        accountInfoValidator.validate(state, ValidateAccountInfoUseCase.Field.entries.toSet()) +
            businessInfoValidator.validate(state)
}
