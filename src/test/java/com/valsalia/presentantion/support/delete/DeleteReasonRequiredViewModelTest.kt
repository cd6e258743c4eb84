package com.valsalia.presentantion.support.delete

import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.valsalia.domain.interactor.login.VerifyPasswordCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import remote.AuthRemote
import com.valsalia.domain.interactor.login.DeletePosAccountCase
import com.valsalia.domain.interactor.settings.EraseUserDataCase
import com.valsalia.unreached
import supportflow.DeleteAccountScreen
import supportflow.DeleteAccountSource
import supportflow.DorviVo2
import supportflow.HomeFlowKey
import supportflow.SupportRoute

/** Deleting the account: the password step checks the password on the backend; the reason step hands the chosen reason and comment on to confirmation; confirming offline or with a stale token deletes nothing. */
class DeleteReasonRequiredViewModelTest {

    private fun router(): DorviVo2 {
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<com.valsalia.domain.MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, InMemoryMerchants(), inline, immediate)
        return DorviVo2(Dispatchers.Unconfined, permissions)
    }

    @Test
    fun continueIsOnlyEnabledByAReasonAndOpensConfirmationInPlaceOfTheDeleteSteps() {
        val router = router()
        router.goTo(SupportRoute.DeletePasswordRequired(DeleteAccountSource.AccountScreen))
        val request = DeleteAccountScreen.RequestReason("secret")
        router.goTo(SupportRoute.DeleteReasonRequired(request))
        val viewModel = DeleteReasonRequiredViewModel(request, router)

        viewModel.updateComment("too expensive")
        assertFalse(viewModel.state.value.isNextButtonEnabled)
        viewModel.selectReason("price")
        assertTrue(viewModel.state.value.isNextButtonEnabled)
        viewModel.onContinueClick()

        val confirmation = SupportRoute.SupportRouteEvent(DeleteAccountScreen.Details("secret", "price", "too expensive"))
        assertEquals(listOf(HomeFlowKey, confirmation), router.flow.getHistorySnapshot())
        viewModel.onBackClick()
        assertEquals(HomeFlowKey, router.currentKey)
    }

    @Test
    fun aWrongPasswordIsToldAndTheRightOneOpensTheReasonStepWithTheTokenSent() {
        val router = router()
        router.goTo(SupportRoute.DeletePasswordRequired(DeleteAccountSource.AccountScreen))
        val sent = mutableListOf<Pair<String, String>>()
        val auth = Proxy.newProxyInstance(AuthRemote::class.java.classLoader, arrayOf(AuthRemote::class.java)) { _, m, args ->
            check(m.name == "verifyPassword") { m.name }
            sent += args[0] as String to args[2] as String
            AuthRemote.VerifyPasswordResult.Checked(args[0] == "right")
        } as AuthRemote
        val credentials = Proxy.newProxyInstance(CredentialsRepository::class.java.classLoader, arrayOf(CredentialsRepository::class.java)) { _, m, _ ->
            if (m.name == "getCredentials") CredentialsRepository.Credentials("dev-1", "c", null, 5, 7, 9, false) else error(m.name)
        } as CredentialsRepository
        val online = Proxy.newProxyInstance(ISystemServices::class.java.classLoader, arrayOf(ISystemServices::class.java)) { _, m, _ ->
            if (m.name == "loadSystemSettings") Single.just(true) else error(m.name)
        } as ISystemServices
        val viewModel = DeletePasswordRequiredViewModel(router, VerifyPasswordCase(auth, credentials, online, Dispatchers.Unconfined),
            CoroutineScope(Dispatchers.Unconfined))
        val effects = mutableListOf<DeletePasswordRequiredViewModel.ViewEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { effects += it } }

        viewModel.onPasswordChanged("wrong")
        viewModel.onContinueClick()
        assertEquals(listOf<Any>(DeletePasswordRequiredViewModel.ViewEffect.WrongPassword), effects)
        assertTrue(viewModel.state.value.isNextButtonEnabled)

        viewModel.onPasswordChanged("right")
        viewModel.onContinueClick()
        assertEquals(SupportRoute.DeleteReasonRequired(DeleteAccountScreen.RequestReason(sent.last().second)), router.currentKey)
    }

    @Test
    fun confirmedDeletionOfflineOrWithAStaleTokenKeepsTheLocalData() {
        var online = false
        val system = Proxy.newProxyInstance(ISystemServices::class.java.classLoader, arrayOf(ISystemServices::class.java)) { _, m, _ ->
            if (m.name == "fetchConfig") Single.just(online) else error(m.name)
        } as ISystemServices
        val auth = Proxy.newProxyInstance(AuthRemote::class.java.classLoader, arrayOf(AuthRemote::class.java)) { _, m, _ ->
            if (m.name == "deleteAccount") AuthRemote.DeleteAccountResult.WrongToken else error(m.name)
        } as AuthRemote
        val credentials = Proxy.newProxyInstance(CredentialsRepository::class.java.classLoader, arrayOf(CredentialsRepository::class.java)) { _, m, _ ->
            if (m.name == "getCredentials") CredentialsRepository.Credentials("dev-1", "c", null, 5, 7, 9, false) else error(m.name)
        } as CredentialsRepository
        // A wrong token erases nothing, so the erase case is never reached.
        val viewModel = DeleteConfirmationViewModel(DeleteAccountScreen.Details("stale", "price", ""), router(),
            DeletePosAccountCase(auth, credentials, system, unreached<EraseUserDataCase>(), unreached(), Dispatchers.Unconfined),
            CoroutineScope(Dispatchers.Unconfined))
        val events = mutableListOf<DeleteConfirmationViewModel.DeleteConfirmationEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }

        viewModel.setConfirmationChecked(true)
        assertTrue(viewModel.state.value.isNextButtonEnabled)
        viewModel.performConfirmedDeleteOperation()
        online = true
        viewModel.performConfirmedDeleteOperation()

        assertEquals(listOf(DeleteConfirmationViewModel.DeleteConfirmationEvent.NoInternetEvent,
            DeleteConfirmationViewModel.DeleteConfirmationEvent.WrongTokenEvent), events)
        assertFalse(viewModel.state.value.isLoading)
    }
}
