/*
 * Backs the payment-type settings screen. From creation, it collects the stream of payment types
 * and their configured status into a single State flow, and each emission replaces the whole
 * payments list. An error in the stream is logged and ends collection, and the last list stays in
 * place. A tap on a type is routed by its method: PayGate and PosLink go through the router to
 * settings screens, Zalsavel goes through its payment system, and other methods are ignored.
 */
package com.valsalia.presentantion.settings.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentTypeStatus
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.settings.ObservePaymentTypesWithConfigStatusCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

internal class SettingsPaymentTypeViewModel(
    private val dorviVo: MenuSettingsRouter,
    private val menuRouter: SettingsDorviVo,
    private val observePaymentTypesWithConfigStatusCase: ObservePaymentTypesWithConfigStatusCase,
    private val zalsavel: ZalsavelPaymentSystem
) : ViewModel() {

    /**
     * Only this class writes the state, and the screen reads it through the read-only state
     * property.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            observePaymentTypesWithConfigStatusCase.asFlow()
                .catch { Timber.e(it) }
                .collectLatest { payments -> mutableState.update { it.copy(payments = payments.map { status -> PaymentTypeStatus(status.paymentType, status.configured) }) } }
        }
    }

    fun openMenu() = menuRouter.openMenu()

    fun onPaymentTypeSelected(paymentType: PaymentTypeStatus) {
        // Tapping a method other than PayGate, Zalsavel or PosLink does nothing.
        when (paymentType.method) {
            PaymentType.Method.PayGate -> dorviVo.goTo(SettingsScreen.EditAccountScreen())

            // Zalsavel opens the payment system's account screen (or its sign-in).
            PaymentType.Method.Zalsavel -> zalsavel.openTorlatroAccount()

            is PaymentType.Method.PosLink -> {
                // An Android-based PosLink opens the receipt editor, and any other connection type
                // opens printer connection.
                if (paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED)
                    dorviVo.goTo(SettingsScreen.EditReceiptScreen())
                else dorviVo.goTo(SettingsScreen.ConnectPrintersScreen())
            }

            else -> Unit
        }
    }

    internal data class State(
        val payments: List<PaymentTypeStatus> = emptyList()
    )
}
