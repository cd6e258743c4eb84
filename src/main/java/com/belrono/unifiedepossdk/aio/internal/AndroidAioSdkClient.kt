package com.belrono.unifiedepossdk.aio.internal

import app.context.ApplicationHolder
import app.payments.PaymentApi
import app.printing.PaymentEventListener
import app.printing.ReceiptPrinterApi
import co.braveno.epos.integrationlib.PaymentDispatcher
import co.braveno.epos.integrationlib.common.SendSuccess
import co.braveno.epos.models.request.PayAppConfigRequest
import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The concrete, Android [ReceiptPrinterApi] implementation. It owns the integration library's dispatcher
 * together with the response listener and request sender built on top of it.
 */
internal class AndroidAioSdkClient(onMissedResponseListener: PaymentEventListener, applicationId: String?) : ReceiptPrinterApi {

  /** Scope shared by the receipt printing and transactions APIs. */
  private val scope = CoroutineScope(Dispatchers.Default)

  /**
   * Must be initialised before integrationLib, which receives this listener when it is created.
   */
  private val responseListener = AioLibResponseListener(
    missedResponseListener = onMissedResponseListener,
  )

  // The client name is the application id (or this app's package name) tagged with the SDK version.
  private val integrationLib = PaymentDispatcher.create(
    ApplicationHolder.getApplication(),
    responseListener,
    null,
    "${applicationId ?: ApplicationHolder.getApplication().packageName}.unified-epos-sdk@@version=1.3.2",
  )
  /**
   * Built last because it needs both the dispatcher and the listener.
   */
  private val requestSender = AioLibRequestSender(integrationLib, responseListener)

  /**
   * Read live from the dispatcher on every access, so it reflects the current connection state.
   */
  override fun isAvailable(): Boolean = integrationLib.hasAvailablePaymentApp()

  /**
   * Each access builds a new API object. It is null while the dispatcher has no receipt printing
   * id.
   */
  override fun getPrintingApi(): AioReceiptPrintingApi? =
    integrationLib.getAvailablePaymentAppPackageName()?.let { AndroidAioReceiptPrintingApi(it, requestSender, scope) }

  /**
   * Sends the initial pay-app configuration and returns the transactions API, or `null` when the
   * configuration request could not be sent.
   */
  override fun createTransactionsApi(
    showLoginScreen: Boolean,
    isChineseLanguageAllowed: Boolean,
    allowOneDigitRefund: Boolean,
  ): PaymentApi? {
    // The send result only decides whether the API is returned; anything other than SendSuccess
    // gives null. The request id is fixed, so every call reuses "initial-config-request".
    val transactionsApi = integrationLib.sendPaymentRequest(
      PayAppConfigRequest(
        requestId = "initial-config-request",
        receiptHandlingMode =
          if (allowOneDigitRefund) PayAppConfigRequest.ReceiptHandlingMode.IncludedOnPaymentFlows
          else PayAppConfigRequest.ReceiptHandlingMode.UnifiedEposWithoutDCC,
        resultScreenMode =
          if (showLoginScreen) PayAppConfigRequest.ResultScreenMode.AlwaysShowDeclinedOnPaymentFlow
          else PayAppConfigRequest.ResultScreenMode.AlwaysShowOnPaymentFlow,
      ),
    ) as? SendSuccess ?: return null
    // Shares the same request sender and coroutine scope as the receipt printing API.
    return AndroidAioTeyaTransactionsApi(requestSender, scope)
  }
}
