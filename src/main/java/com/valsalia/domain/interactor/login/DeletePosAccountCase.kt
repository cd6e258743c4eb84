/*
 * Deletes the owner's account on the server and, only when the server confirms it, logs the
 * deletion and erases local user data. execute first awaits the config fetch from the system
 * services and stops with NO_INTERNET when it yields false. performAccountDeletion then sends the
 * stored owner id with the param fields to deleteAccount, and maps Deleted to Success and
 * WrongToken to WRONG_TOKEN. On Success the analytics events are emitted before the erase case
 * runs, and the mapped result is returned last.
 */
package com.valsalia.domain.interactor.login

import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.settings.EraseUserDataCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import reasons.ReasonDeleteResources
import remote.AuthRemote

class DeletePosAccountCase(
    private val authRemote: AuthRemote,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val systemServices: ISystemServices,
    private val eraseUserDataCase: EraseUserDataCase,
    private val reasonDeleteResources: ReasonDeleteResources,
    dispatcher: CoroutineDispatcher,
) : UseCase<DeletePosAccountCase.Param, DeletePosAccountCase.Result>(dispatcher) {

    override suspend fun execute(param: Param): Result {
        val available = systemServices.fetchConfig().await()
        if (!available) {
            // false means there is no network connection
            return Result.Error(ErrorValues.NO_INTERNET)
        }
        return performAccountDeletion(param)
    }

    private suspend fun performAccountDeletion(param: Param): Result {
        val ownerId = ownerCredentialsRepository.credentials.ownerId
        // Any failure of the remote call is thrown here, so neither analytics nor the erase runs
        // then.
        val result = when (authRemote.deleteAccount(ownerId, param.reason, param.comment, param.token)) {
            AuthRemote.DeleteAccountResult.Deleted -> Result.Success
            AuthRemote.DeleteAccountResult.WrongToken -> Result.Error(ErrorValues.WRONG_TOKEN)
        }

        // Success is a data object, so this equality check matches the single Success instance; an
        // Error result never reaches the logging or the erase.
        if (result == Result.Success) {
            logAccountDeleted(param.reason)
            // If the erase throws, the exception leaves execute in place of the Success result,
            // even though the server account is already deleted.
            eraseUserDataCase.executeSuspend()
        }

        return result
    }

    private fun logAccountDeleted(reason: String) {
        // One resolved reason supplies separate values for the two hubs, so both events describe
        // the same deletion reason.
        val resolution = reasonDeleteResources.resolve(reason)

        AnalyticsHub.emit(
            AnalyticsEvent.ACCOUNT_DELETED,
            mapOf(AnalyticsEventParam.REASON_FOR_DELETION to resolution.analyticsReason)
        )
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Account deleted",
                MixpanelEventParam.REASON_FOR_DELETION to resolution.mixpanelReason,
            )
        )
    }

    /**
     * The token, reason and comment go to deleteAccount together with the stored owner id.
     */
    data class Param(val token: String, val reason: String, val comment: String)

    sealed interface Result {
        data object Success : Result
        data class Error(val error: ErrorValues) : Result
    }

    enum class ErrorValues {
        NO_INTERNET,
        WRONG_TOKEN
    }
}
