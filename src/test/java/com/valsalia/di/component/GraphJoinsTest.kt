package com.valsalia.di.component

import androidx.lifecycle.ViewModel
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.EventSenderService
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.domain.service.ServiceGroup
import com.valsalia.domain.service.ServiceLifecycle
import com.valsalia.domain.service.TimeMismatchDialogResetService
import com.valsalia.presentantion.core.ProviderViewModelFactory
import com.valsalia.presentantion.core.SystemServices
import com.valsalia.presentantion.paymentsystem.LoggingPaymentSystem
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel
import di.ComponentLocator
import javax.inject.Provider
import kotlin.reflect.typeOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The joins of the application graph that nothing else checks: what the sign-in starts, what the
 * payment screen finds, what the screens' view-model factory can make.
 */
@RunWith(RobolectricTestRunner::class)
class GraphJoinsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val graph get() = ComponentLocator.get(typeOf<AppComponent>()) as AppComponent

    @Suppress("UNCHECKED_CAST")
    private fun ServiceGroup.members(): Set<ServiceLifecycle> =
        ServiceGroup::class.java.getDeclaredField("services").apply { isAccessible = true }.get(this) as Set<ServiceLifecycle>

    @Test
    fun signInStartsTheUploadersAndTheDateTimeResetOfTheGraph() {
        val services = graph.serviceGroup().members()
        // The one uploader and open-ticket synchronizer the sync engine asks for work, not copies.
        assertTrue(services.contains(graph.openReceiptsSynchronizer()))
        assertEquals(1, services.count { it is EventSenderService })
        assertEquals(1, services.count { it is TimeMismatchDialogResetService })
        // The online state every synchronizer waits for comes from the started device services.
        assertEquals(1, services.count { it is SystemServices })
    }

    @Test
    fun thePaymentScreenFindsTheCardReaderSystemByItsMethod() {
        val system = graph.paymentSystems()[PaymentType.Method.Zalsavel.name.serverName]
        assertNotNull("no payment system for the card reader's payment type", system)
        assertTrue(system is LoggingPaymentSystem)
    }

    @Test
    fun aUsbReaderTakenOffReachesTheCardReaderSdk() {
        val detached = android.content.Intent(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED).setPackage(app.packageName)
        val receivers = app.packageManager.queryBroadcastReceivers(detached, 0).map { it.activityInfo.name }
        assertTrue(receivers.toString(), receivers.contains(com.torlatro.sdk.feature.cardreader.usb.UsbDeviceDetachedReceiver::class.java.name))
    }

    @Test
    fun everyViewModelOfTheAppFactoryIsMade() {
        val factory = (app as di.ViewModelFactoryProvider).viewModelFactory as ProviderViewModelFactory
        @Suppress("UNCHECKED_CAST")
        val providers = ProviderViewModelFactory::class.java.getDeclaredField("providers")
            .apply { isAccessible = true }.get(factory) as Map<Class<*>, Provider<ViewModel>>
        // The Saudi tax editor is made only once the taxes screen has handed it the tax and its router.
        val failed = (providers.keys - SaSettingsEditTaxViewModel::class.java).mapNotNull { type ->
            runCatching { factory.create(type.asSubclass(ViewModel::class.java)) }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }
}
