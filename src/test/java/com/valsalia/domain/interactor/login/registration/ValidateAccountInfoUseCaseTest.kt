package com.valsalia.domain.interactor.login.registration

import com.valsalia.core.common.ServerException
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.model.registration.RegistrationState.Error
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import remote.AuthRemote

/** The sign-up's account step: local checks first, then whether the e-mail is taken on the backend. */
class ValidateAccountInfoUseCaseTest {

    private var emailTaken: Any = false
    private val asked = mutableListOf<Any?>()
    private val authRemote = AuthRemote::class.java.cast(Proxy.newProxyInstance(AuthRemote::class.java.classLoader, arrayOf(AuthRemote::class.java)) { _, method, args ->
        if (method.name == "isEmailExists") { asked += args[0]; (emailTaken as? Throwable)?.let { throw it }; emailTaken } else null
    })
    private val case = ValidateAccountInfoUseCase(AccountInfoValidator(), authRemote, Dispatchers.Unconfined)

    private fun state(email: String, password: String = "secret-pass") = RegistrationState.empty.copy(
        account = RegistrationState.empty.account.copy(email = email, password = password, firstName = "Ann", lastName = "Lee", phone = "5550100200")
    )

    private fun validate(state: RegistrationState, fields: Set<ValidateAccountInfoUseCase.Field>? = null) =
        runBlocking { case(ValidateAccountInfoUseCase.Param(state, fields)) }

    @Test
    fun aValidAccountIsCheckedAgainstTheBackend() {
        assertEquals(ValidateAccountInfoUseCase.Result.Success, validate(state("ann@shop.example.org")))
        emailTaken = true
        assertEquals(ValidateAccountInfoUseCase.Result.Error(setOf(Error.EMAIL_ALREADY_EXIST)), validate(state("ann@shop.example.org")))
        emailTaken = ServerException.RestrictedCountry()
        assertEquals(ValidateAccountInfoUseCase.Result.Error(setOf(Error.SERVICE_UNAVAILABLE_IN_COUNTRY)), validate(state("ann@shop.example.org")))
        assertEquals(3, asked.size)
    }

    @Test
    fun localErrorsAreReportedWithoutAskingTheBackend() {
        assertEquals(ValidateAccountInfoUseCase.Result.Error(setOf(Error.ILLEGAL_EMAIL, Error.PASSWORD_TOO_SHORT)),
            validate(state("not-an-email", password = "short")))
        assertEquals(ValidateAccountInfoUseCase.Result.Error(setOf(Error.PASSWORD_START_OR_END_WITH_SPACE)),
            validate(state("ann@shop.example.org", password = " padded-pass"), setOf(ValidateAccountInfoUseCase.Field.PASSWORD)))
        assertEquals(0, asked.size)
    }
}
