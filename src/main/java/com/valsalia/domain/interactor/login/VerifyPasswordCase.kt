/*
 * Checks the owner's password with the remote auth service, but only when loading the system
 * settings yields true; otherwise it returns NO_INTERNET without calling the server. A fresh token
 * is generated on each call, sent with the password and owner id, and returned in Success so the
 * caller holds the token the server received.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import remote.AuthRemote
import java.security.SecureRandom

class VerifyPasswordCase(
    private val authRemote: AuthRemote,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val systemServices: ISystemServices,
    dispatcher: CoroutineDispatcher
) : UseCase<VerifyPasswordCase.Param, VerifyPasswordCase.VerifyResult>(dispatcher) {

    data class Param(val password: String)

    enum class ErrorValues {
        NO_INTERNET
    }

    sealed interface VerifyResult {

        data class Error(val error: ErrorValues) : VerifyResult

        data class Success(val isValidPassword: Boolean, val token: String) : VerifyResult

    }

    // Random 22-character alphanumeric token
    private fun generatePassword() : String {
        // 62 characters give about 5.95 bits per position, so 22 positions give roughly 131 bits.
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom()
        return (1..22).map { allowedChars[random.nextInt(allowedChars.size)] }.joinToString("")
    }

    /**
     * Comparing with true sends both false and null to the NO_INTERNET branch.
     */
    protected override suspend fun execute(param: Param): VerifyResult = if (systemServices.loadSystemSettings().await() == true){
        val ownerId = ownerCredentialsRepository.credentials.ownerId
        val token = generatePassword()
        val result = authRemote.verifyPassword(param.password, ownerId, token)
        VerifyResult.Success(result.passwordCorrect, token)
    } else VerifyResult.Error(ErrorValues.NO_INTERNET)

}
