package com.valsalia.presentantion.settings.taptopay

import android.content.Context
import android.os.Looper
import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.repository.ValsaliaPaymentRepositoryImpl
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.requery.RequeryCoroutineEntityStore
import com.valsalia.unreached
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Tap to Pay settings show the stored state; enabling it before Valsalia Payments is activated asks to activate the account. */
@RunWith(RobolectricTestRunner::class)
class TapToPayViewModelTest {

    @Test
    fun enablingBeforeTheAccountIsActivatedAsksToActivateIt() {
        val model = EntityModelBuilder("default").addType(KeyValueRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val credentials = CredentialsRepository.Credentials("dev-1", "c", null, 5, 7, 9, false)
        val credentialsRepository = CredentialsRepository::class.java.cast(
            Proxy.newProxyInstance(CredentialsRepository::class.java.classLoader, arrayOf(CredentialsRepository::class.java)) { _, method, _ ->
                if (method.name == "getCredentials") credentials else null
            })
        val repository = ValsaliaPaymentRepositoryImpl(
            KeyValueRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)),
            credentialsRepository, RuntimeEnvironment.getApplication().getSharedPreferences("tap-to-pay", Context.MODE_PRIVATE))
        val terminal = ValsaliaTerminal("tmr_1", ValsaliaTerminalType.BLUETOOTH, "M2", "SN-1")
        runBlocking {
            repository.applyChange(terminal)
            repository.setActive(true)
            repository.updateStatus(ValsaliaPaymentIntegrationStatus.AVAILABLE)
        }
        val owner = InMemoryMerchants(Merchant(1L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
        val vm = TapToPayViewModel(unreached(), unreached(), ObserveValsaliaPaymentInfoCase(owner, repository, Dispatchers.Unconfined),
            unreached(), unreached(), unreached(), unreached(), unreached())
        val events = mutableListOf<TapToPayViewModel.DialogEvent>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()

        val state = vm.state.value
        assertEquals(listOf(false, true, false, ValsaliaPaymentIntegrationStatus.AVAILABLE, terminal),
            listOf(state.loading, state.onboarded, state.enabled, state.integrationStatus, state.pairedTerminal))

        vm.onEnableTapToPayClick()
        assertEquals(listOf<Any>(TapToPayViewModel.DialogEvent.ShowAccountNotActivatedDialog), events)
    }
}
