package com.valsalia.domain.interactor.shift

import com.valsalia.core.utils.Optional
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Shift
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository

import io.reactivex.Observable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Builds one Result for the current-shift screen from the shift, the merchant, print settings,
 * taxes and the receipt format.
 */
class ObserveCurrentShiftCase(
    private val currentShiftRepository: ShiftPaymentRepository,
    private val merchantRepository: MerchantRepository,
    private val credentialsRepository: SessionRepository,
    private val settingsRepository: SettingsRepository,
    private val productRepository: ProductRepository,
    private val ownerProfileRepository: OwnerRepository,
    private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveCurrentShiftCase.Result>(dispatcher) {

    /**
     * Each rxSingle source reads its repository once on dispatcher and emits a single value; only
     * the merchant source is a stream that can emit more than once.
     */
    override fun createFlow(param: Unit): Flow<Result> = Observable.k(
        rxSingle(dispatcher) { Optional(currentShiftRepository.getCurrentShift()) }.toObservable(),
        merchantRepository.observeMerchant().asObservable(),
        rxSingle(dispatcher) { credentialsRepository.isShiftAutoPrintChecked() }.toObservable(),
        rxSingle(dispatcher) { settingsRepository.getPrinterSettings() }.toObservable(),
        rxSingle(dispatcher) { productRepository.hasAddedTaxes() }.toObservable(),
        rxSingle(dispatcher) { productRepository.hasIncludedTaxes() }.toObservable(),
        rxSingle(dispatcher) { productRepository.getTaxes() }.toObservable(),
        rxSingle(dispatcher) { ownerProfileRepository.getReceiptSettings() }
            .map(OwnerProfile.ReceiptSettings::getReceiptFormat)
            .toObservable()
    ) { currentShift, merchant,
        shiftAutoPrintChecked, printerSettings, hasAddedTaxes, hasIncludeTax,
        taxes, receiptFormat ->

        val taxShift = currentShift.getValue()?.let { ownerShift ->
            ShiftProcessor.Companion.applyTaxes(ownerShift, taxes)
        }
        with(merchant) {
            // True only when the role's permissions include ACCESS_VIEW_CURRENT_SHIFT.
            val canSeeAllData = getRole().getPermissions().contains(MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT)
            val merchantName = getName()
            // False when no printer settings exist, since any() on an empty list is false.
            val hasPrinterWithPrintReceipt = printerSettings.any { it.isPrintReceipt() }
            // shift is null when there is no current shift; taxes are applied only to a shift that
            // exists.
            Result(
                taxShift,
                canSeeAllData,
                merchantName,
                shiftAutoPrintChecked,
                hasPrinterWithPrintReceipt,
                hasAddedTaxes,
                hasIncludeTax,
                receiptFormat
            )
        }
    }.asFlow()

    /**
     * merchantName may be null.
     */
    data class Result(
        val shift: Shift?,
        val canSeeAllData: Boolean,
        val merchantName: String?,
        val shiftAutoPrintChecked: Boolean,
        val hasPrinterWithPrintReceipt: Boolean,
        val outletHasAddedTax: Boolean,
        val outletHasIncludeTax: Boolean,
        val receiptFormat: OwnerProfile.ReceiptFormat
    )
}
