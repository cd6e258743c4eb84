/*
 * Looks up the customer attached to a receipt and decides whether that receipt's order can be
 * printed again. The optional customer lookup runs first. The print check is then delegated to
 * PrinterUtil with the receipt, product data, the kitchen categories from settings, the printer
 * pool and the current time. Both results are returned together.
 */
package com.valsalia.domain.interactor.customer

import receipt.ReceiptWithPayments
import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.utils.PrinterUtil
import kotlinx.coroutines.CoroutineDispatcher

class GetReceiptCustomerAndReprintCase(
    private val customerRepository: CustomerRepository,
    private val productRepository: ProductRepository,
    private val settingsRepository: SettingsRepository,
    private val timeRepository: TimeRepository,
    private val printerPool: PrinterPool,
    private val dispatcher: CoroutineDispatcher
) : UseCase<ReceiptWithPayments, GetReceiptCustomerAndReprintCase.Result>(dispatcher) {

    /**
     * customer is null when the receipt has no customer id or the repository finds none.
     * canBeReprinted carries the order-printing check.
     */
    data class Result(
        val customer: Customer?,
        val canBeReprinted: Boolean
    )

    override suspend fun execute(parameter: ReceiptWithPayments): Result {
        /**
         * A receipt without a customer id gives a null customer and makes no repository call.
         */
        val customer = parameter.customerId?.let { customerId -> customerRepository.getCustomerById(customerId) }
        /**
         * The result of the order-printing check becomes the Result's canBeReprinted flag. Kitchen
         * categories and the current time are read fresh on each execution.
         */
        val canBeOrderPrinted = PrinterUtil.canOrderBePrinted(
            parameter,
            productRepository,
            settingsRepository.getKitchenCategories(),
            printerPool,
            timeRepository.currentTimeMillis()
        )
        return Result(customer, canBeOrderPrinted)
    }
}
