package com.valsalia.domain.interactor.login.registration

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.Initializable
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Gets the sign-up form's bot check ready while the form is filled in: the check's client (the
 * reCAPTCHA token provider) starts fetching in the background, so the token is at hand on submit.
 */
class RegistrationStateUseCase(
    private val recaptchaClient: Initializable,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit) = recaptchaClient.initialize()
}
