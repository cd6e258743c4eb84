package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Product
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.model.ReceiptItemState.NewItemState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor

class AddReceiptItemByBarcodeCase(
    private val productRepository: ProductRepository,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val calculator: ReceiptDiscountCalculator,
    private val receiptProcessor: ReceiptProcessor,
    private val ownerProfileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<AddReceiptItemByBarcodeCase.ScanResult, String>(threadExecutor, postExecutionThread) {

    /**
     * Найти продукт по штрих коду или sku, добавить его в новый или в активный чек, и вернуть
     * обновленное состояние
     */
    override fun buildUseCaseObservable(param: String): Single<ScanResult> {
        return rxSingle(dispatcher) {
            // Если в настройках владельца весовые штрих-коды не используются,
            // добавляем продукт в чек просто по баркоду / sku.
            // Иначе разбираем код как весовой штрих-код: sku - 5 символов после
            // префикса, вес - следующие 5 символов.
            // Если код не весовой - продолжаем работать в обычном режиме
            if (ownerProfileRepository.observeOwnerProfile().first()?.useWeightBarcode != true) return@rxSingle defaultHandling(param)
            val weightBarcode = try {
                parseWeightBarcode(param)
            } catch (e: NotWeightBarcodeException) {
                return@rxSingle defaultHandling(param)
            }
            val product = productRepository.findProductBySku(weightBarcode.sku)
                ?: return@rxSingle ScanResult.NotAdded(
                    Error.PRODUCT_WITH_TARGET_SKU_NOT_FOUND,
                    weightBarcode.sku
                )
            // A weight barcode is accepted only for products sold by weight.
            if (!product.isWeightItem)
                return@rxSingle ScanResult.NotAdded(
                    Error.PRODUCT_WITH_TARGET_SKU_SOLD_PER_PIECE,
                    weightBarcode.sku
                )
            val variations = filterVariantsByCode(product, weightBarcode.sku)
            ScanResult.State(
                addNewReceiptItem(product, variations, weightBarcode.weight)
            )
        }
    }

    private suspend fun defaultHandling(param: String): ScanResult {
        val (products, foundCode) = findProductsByBarcodeOrSku(param)
        if (products.isEmpty()) {
            return ScanResult.NotAdded(
                Error.PRODUCT_NOT_FOUND,
                productCode = param
            )
        }
        // When the code is ambiguous, no product is chosen.
        if (products.size > 1) {
            return ScanResult.NotAdded(
                Error.MULTIPLE_PRODUCT_FOUND,
                productCode = param
            )
        }
        val product = products.first()
        val variations = filterVariantsByCode(product, foundCode)
        return ScanResult.State(
            addNewReceiptItem(product, variations, null)
        )
    }

    /**
     * Определить баркод и sku исходя из формата [param]
     * @return пара: [0] - баркод, [1] - sku (если применимо)
     */
    private fun buildBarcodeAndSku(param: String): Pair<String, String?> {
        val digitsOnly = param.all { it in '0'..'9' }
        return when {
            // Строка-код из 12 цифр - штрих-код в формате UPCA
            digitsOnly && param.length == 12 -> param to "0$param"
            // Строка-код из 13 цифр с ведущим нулем - штрих-код
            // в формате EAN13 (с началом с 0)
            digitsOnly && param.length == 13 && param.startsWith("0") -> {
                // For example, "0123456789012" is searched first as "123456789012", then as
                // scanned.
                param.removePrefix("0") to param
            }
            // Строка содержит только баркод
            else -> param to null
        }
    }

    /**
     * Если код совпадает с исходным [param], ищем продукты по баркоду или sku,
     * иначе - только по баркоду
     */
    private suspend fun findProducts(code: String, param: String): List<Product> {
        // Only the unmodified scanned string is matched against SKU as well. A code rebuilt by
        // adding or removing a leading zero is matched against barcode only.
        return if (code == param) productRepository.findProductsByBarcodeOrSku(code)
        else productRepository.findProductsByBarcode(code)
    }

    /**
     * Ищем продукты по баркоду; если ничего не найдено и есть второй вариант кода,
     * ищем по нему.
     * @return найденные продукты и код, по которому они найдены
     */
    private suspend fun findProductsByBarcodeOrSku(param: String): Pair<List<Product>, String> {
        val (barcode, sku) = buildBarcodeAndSku(param)
        val products = findProducts(barcode, param)
        // The code that produced the match is returned so that variations are filtered by that
        // code. If neither search matches, the result is an empty list paired with the second
        // code.
        if (products.isNotEmpty() || sku == null) return products to barcode
        return findProducts(sku, param) to sku
    }

    /**
     * Ищем вариации продукта, подходящие под код
     * (сам код может совпадать как с баркодом, так и с sku вариации)
     *
     * @return список всех вариаций, у которых баркод или sku совпадает
     * с переданным кодом
     */
    private fun filterVariantsByCode(product: Product, code: String): List<Product.Variation>? {
        // This is null when the product has no variations. The caller treats null the same as an
        // empty list.
        return product.variations?.values?.filter { it.barcode == code || it.sku == code }
    }

    /** Код не является весовым штрих-кодом */
    private class NotWeightBarcodeException : IllegalStateException("Not weight barcode")

    /**
     * Если [param] не является весовым штрих-кодом, выбрасываем исключение
     * @throws [NotWeightBarcodeException]
     */
    private fun parseWeightBarcode(param: String): WeightBarcodeResult {
        val oldBarcode = param.length == 12 && param.startsWith("2")
        val newBarcode = param.length == 13 && param.startsWith("20")
        if (!oldBarcode && !newBarcode)
            throw NotWeightBarcodeException()
        /**
         * A 12-digit code with a leading "2" has its SKU at index 1. A 13-digit code with a
         * leading "20" has it at index 2. The two length checks cannot both be true.
         */
        val skuIndex = if (oldBarcode) 1 else 2
        val sku: String = param.substring(skuIndex, skuIndex + 5)
        /**
         * The weight field is the five digits after the SKU, read as a whole number. For
         * "2012345001507" the SKU index is 2, so the SKU is "12345" and the weight is "00150",
         * which gives 150. The last digit is never read.
         */
        val quantity: Long = param.substring(skuIndex + 5, skuIndex + 10).toLongOrNull()
            ?: throw NotWeightBarcodeException()
        return WeightBarcodeResult(sku = sku, weight = quantity)
    }

    private data class WeightBarcodeResult(val sku: String, val weight: Long)

    private suspend fun addNewReceiptItem(
        product: Product,
        variations: List<Product.Variation>?,
        weight: Long?
    ): ProcessingReceiptState {
        val receiptState = processingReceiptStateRepository.getLatest()
        val modifiers = productRepository.getProductModifiers(product.id)
        val receiptDiscounts = receiptState.receipt.globalDiscounts.values.toList()
        val simpleReceiptItem = receiptProcessor.createNewReceiptItem(
            product, receiptDiscounts, receiptState.diningOption
        )
        val variationsById = product.variations.orEmpty().values.associateBy { it.id }
        val processingReceiptItem = when {
            variations.isNullOrEmpty() -> {
                // Ни одна вариация не совпала с кодом
                NewItemState.create(
                    item = simpleReceiptItem,
                    variations = variationsById,
                    modifiers = modifiers,
                    preview = false
                )
            }
            // Several variations match, or the only match is not for sale, so no variation is preselected.
            variations.size > 1 || !variations.first().isAvailableForSale -> {
                // Коду соответствуют несколько вариаций, вариация не выбрана
                NewItemState.create(
                    item = simpleReceiptItem.copy(variations = null),
                    variations = variationsById,
                    modifiers = modifiers,
                    preview = false
                )
            }
            // Коду соответствует одна вариация, берем ее, если она доступна для продажи
            else -> {
                val variant = variations.first { it.isAvailableForSale }
                NewItemState.createForVariation(
                    item = simpleReceiptItem,
                    variationId = variant.id,
                    variations = variationsById,
                    modifiers = modifiers,
                    preview = false
                )
            }
        }
        val changedReceiptState = receiptState
            .setProcessingReceiptItem(processingReceiptItem)
            .tryToCommitProcessingReceiptItem(calculator)
            .let {
                // Weight is applied only after the item has been committed once. A null weight, as
                // in the default path, keeps the state from the first commit.
                weight?.let { w ->
                    it.changeProcessingReceiptItemQuantity(w).tryToCommitProcessingReceiptItem(
                        calculator
                    )
                } ?: it
            }
        /**
         * The changed state is saved before it is returned, so the caller and the repository hold
         * the same result.
         */
        processingReceiptStateRepository.saveState(changedReceiptState)
        return changedReceiptState
    }

    /**
     * NotAdded carries the SKU for weight-barcode errors and the scanned string for the other
     * errors.
     */
    sealed interface ScanResult {
        data class State(val receiptState: ProcessingReceiptState) : ScanResult

        data class NotAdded(
            val error: Error,
            val productCode: String
        ) : ScanResult
    }

    enum class Error {

        // Продукт с таким кодом не найден
        PRODUCT_NOT_FOUND,

        // По коду найдено несколько продуктов
        MULTIPLE_PRODUCT_FOUND,

        // Штрих код весового продукта валиден, но товара с таким sku не найдено
        PRODUCT_WITH_TARGET_SKU_NOT_FOUND,

        // Штрих код весового продукта валиден, товар с таким sku есть,
        // но товар не продается на вес
        PRODUCT_WITH_TARGET_SKU_SOLD_PER_PIECE
    }

    companion object
}
