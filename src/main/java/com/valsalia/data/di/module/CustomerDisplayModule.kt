/*
 * Builds the customer-facing display presenter from a set of LCD displays. The set comes from
 * trying to create the one display and dropping it when its constructor throws
 * IllegalStateException. The presenter gets the set as built, so the set may be empty.
 */
package com.valsalia.data.di.module

import android.content.Context
import com.valsalia.data.customer.display.SunmiLcdCustomerDisplay
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.DateTimeService
import com.valsalia.domain.service.MoneyFormatter
import app.display.api.CustomerDisplayPresenter
import app.display.api.PaymentState

class CustomerDisplayModule {
    fun createReceiptStateStore(
        receiptStateRepository: ProcessingReceiptStateRepository,
        customerDisplays: Set<SunmiLcdCustomerDisplay>,
        paymentState: PaymentState,
        formatter: MoneyFormatter,
        dateTimeService: DateTimeService
    ): CustomerDisplayPresenter = CustomerDisplayPresenter(
        receiptStateRepository = receiptStateRepository,
        customerDisplays = customerDisplays,
        paymentState = paymentState,
        formatter = formatter,
        dateTimeService = dateTimeService
    )

    // The display is left out when the device has no Sunmi LCD.
    fun createCustomerDisplays(context: Context): Set<SunmiLcdCustomerDisplay> =
        listOf(
            try {
                SunmiLcdCustomerDisplay(context = context)
            } catch (e: IllegalStateException) {
                // Null here becomes an empty set after filterNotNull. Exceptions of any other type
                // still propagate to the caller.
                null
            },
        )
            .filterNotNull()
            .toSet()

}
