package com.valsalia.presentantion.settings.tax

import app.callbacks.ConnectionListener
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCase
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCase
import com.valsalia.domain.interactor.tradeitems.ApplyTaxForProductUnderEditingCase
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.presentantion.settings.tax.edit.TaxAppliedProductsDependencies
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModelFactory
import domain.LabelFormatter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new Saudi tax is checked, sent to the back office, and the editor closes. */
@RunWith(RobolectricTestRunner::class)
class SaSettingsEditTaxViewModelTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private val sent = mutableListOf<Tax>()
    private val closed = CountDownLatch(1)
    private val router = object : ConnectionListener {
        override fun onConnected() = closed.countDown()
        override fun onDisconnected() = Unit
    }
    private var saveFails = false
    private val remote = fake<SettingsRemote> { name, args ->
        if (name == "updateTaxSettings") {
            if (saveFails) throw IllegalStateException("unexpected answer")
            sent += args[0] as Tax
            SettingsRemote.EditTaxSettingsResponse(SettingsRemote.EditTaxSettingsResult.Success(args[0] as Tax))
        } else Unit
    }
    private val products = fake<ProductRepository> { name, _ -> if (name == "getTaxesValue") emptyList<Tax>() else Unit }
    private val notifications = object : NotificationRegistrar {
        override fun register(type: com.valsalia.domain.interactor.notification.NotificationType) = Unit
        override fun start() = Unit
    }

    private val viewModel = SaSettingsEditTaxViewModelFactory.newInstance(
        SaSettingsEditTaxViewModel.Dependencies(fullSettings = true, router = router),
        GetTaxAppliedProductsIdsCase(products, inline, immediate),
        SaveTaxSettingsCase(fake<ISystemServices> { name, _ -> if (name == "loadSystemSettings") Single.just(true) else null },
            remote, products, notifications, inline, immediate),
        RemoveTaxSettingsesCase(remote, products, notifications, Dispatchers.Unconfined),
        TaxAppliedProductsDependencies(),
        ApplyTaxForProductUnderEditingCase(products, fake { _, _ -> null }, inline, immediate),
        CoroutineScope(Dispatchers.Unconfined),
        LabelFormatter(fake { _, _ -> null }, fake { _, _ -> null }),
    )

    @Test
    fun aValidTaxIsSavedAndTheEditorCloses() {
        // A zero DEFAULT rate needs an exemption reason first, so nothing is sent.
        viewModel.onNameChanged("VAT")
        viewModel.onTaxValueChanged(0L)
        viewModel.onSaveClick()
        assertTrue(SaSettingsEditTaxViewModel.State.InvalidValue.NO_EXEMPTION_REASON in viewModel.state.value.invalidValues)
        assertTrue(sent.isEmpty())

        viewModel.onTaxValueChanged(1500000L)
        viewModel.onSaveClick()
        assertTrue(closed.await(5, TimeUnit.SECONDS))
        val tax = sent.single()
        assertEquals(listOf("VAT", 1500000L, Tax.Type.INCLUDED, Tax.TaxType.DEFAULT), listOf(tax.name, tax.threshold, tax.type, tax.taxType))
    }

    @Test
    fun aFailedSaveHidesTheLoading() {
        saveFails = true
        viewModel.onNameChanged("VAT")
        viewModel.onTaxValueChanged(1500000L)
        viewModel.onSaveClick()
        repeat(250) { if (viewModel.state.value.isLoadingShown) Thread.sleep(20) }
        assertFalse(viewModel.state.value.isLoadingShown)
    }
}
