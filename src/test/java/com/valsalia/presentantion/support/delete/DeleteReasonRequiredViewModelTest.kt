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
import supportflow.DeleteAccountScreen
import supportflow.DeleteAccountSource
import supportflow.DorviVo2
import supportflow.HomeFlowKey
import supportflow.SupportRoute

/** Deleting the account: the reason step hands the chosen reason and comment on to confirmation. */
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
}
