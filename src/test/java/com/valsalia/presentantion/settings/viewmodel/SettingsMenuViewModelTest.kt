package com.valsalia.presentantion.settings.viewmodel

import android.os.Looper
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.paymentsystems.valsalia.ActivationResult
import com.valsalia.domain.interactor.paymentsystems.valsalia.GetTapToPaySupportCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor
import com.valsalia.domain.interactor.settings.CheckForLogoutCase
import com.valsalia.domain.interactor.settings.GetSettingInfoCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.unreached
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings menu shows the owner and the back-office banner; signing out first warns about receipts not yet sent. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun signingOutWithUnsentReceiptsAsksFirst() {
        val profile = OwnerProfileRequeryRepository.getDefaultProfile().copy(email = "owner@example.com")
        val owner = answering<OwnerProfileRepository> { if (it == "loadOwnerProfile") profile else error(it) }
        val merchants = InMemoryMerchants(Merchant(1L, "Ann", "1111", "ann@example.com", true,
            MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_BACK_OFFICE))))
        var unsentReceipts = listOf<Any>(Any())
        val check = CheckForLogoutCase(
            answering<ReceiptRepository2> {
                when (it) {
                    "getHistoryReceiptsNotSent" -> unsentReceipts
                    "getModifiedAndDeletedOpenReceipts" -> ReceiptRepository2.ModifiedAndDeletedOpenReceipts(emptyList(), emptyList(), emptySet())
                    else -> error(it)
                }
            },
            answering<UnsentEventRepository> { if (it == "getAllUnsentEvents") emptyList<Any>() else error(it) },
            answering<TimeEventRepository> { if (it == "getRecent") emptyList<Any>() else error(it) },
            owner, Dispatchers.Unconfined)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val vm = SettingsMenuViewModel(unreached(),
            GetSettingInfoCase(owner, merchants, answering<PaymentTypeRepository> { if (it == "getPaymentTypesFlow") flowOf(emptyList<Any>()) else error(it) }, Dispatchers.Unconfined),
            check, unreached(), unreached(), unreached(),
            GetTapToPaySupportCase(answering<ValsaliaPaymentInteractor> { if (it == "tapToPaySupport") ActivationResult.NotSupported else error(it) }, Dispatchers.Unconfined),
            unreached(), scope)
        val actions = mutableListOf<SettingsMenuViewModel.Action>()
        scope.launch { vm.events.collect { actions += it } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("owner@example.com", vm.state.value.ownerEmail)
        assertTrue(vm.state.value.isSettingBannerEnabled)

        vm.logout()
        unsentReceipts = emptyList()
        vm.logout()

        assertEquals(SettingsMenuViewModel.Action.ShowThereAreUnsentArchiveReceiptsConfirmation, actions.first())
        assertTrue(actions.last() is SettingsMenuViewModel.Action.ShowConfirmAction)
    }
}
