/*
 * Builds the state for a current-shift view. It reads the shift payments, the auto-print flag, the
 * printer settings, the tax flags and values, and the owner's receipt format. It then pairs that
 * snapshot with each merchant value to emit a Result. Taxes are applied to the shift before
 * anything is emitted, and the merchant's role decides the data-access flag.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Shift
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.processor.ShiftProcessor.Companion.applyTaxes
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The dispatcher is passed straight to the FlowUseCase base class, which receives no other
 * argument from here.
 */
class ObserveCurrentShiftCase(
    private val currentShiftRepository: ShiftPaymentRepository,
    private val merchantRepository: MerchantRepository,
    private val credentialsRepository: CredentialsRepository,
    private val settingsRepository: SettingsRepository,
    private val productRepository: ProductRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveCurrentShiftCase.Result>(dispatcher) {

    /**
     * The shift, print settings, taxes and receipt format are read once per collection; a new
     * Result follows every change of the merchant.
     */
    override fun createFlow(param: Unit): Flow<Result> = flow {
        val currentShift = currentShiftRepository.loadPayments()
        val shiftAutoPrintChecked = credentialsRepository.isShiftAutoPrintChecked()
        val printerSettings = settingsRepository.getAllPrinterSettings(true)
        val hasAddedTaxes = productRepository.hasAddedTaxes()
        val hasIncludeTax = productRepository.hasIncludedTaxes()
        val taxes = productRepository.getTaxesValue()
        // Only the first owner-profile emission is taken. If the profile or its receipt format is
        // null, the format falls back to STANDARD.
        val receiptFormat = ownerProfileRepository.observeOwnerProfile().first()?.receiptFormat?.format
            ?: OwnerProfile.ReceiptFormat.STANDARD

        // Taxes are applied only to a shift that exists.
        val taxShift = currentShift?.applyTaxes(taxes)
        // An empty printer list gives false, and one receipt-printing printer is enough for true.
        val hasPrinterWithPrintReceipt = printerSettings.any { it.printReceipts }

        // The outer flow completes only when the merchant flow does. canSeeAllData is true only
        // when the role's permissions contain ACCESS_VIEW_CURRENT_SHIFT.
        emitAll(merchantRepository.observeMerchant().map { merchant ->
            val canSeeAllData = merchant.role.permissions.contains(MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT)
            // Arguments are positional, so reordering Result's Boolean fields would silently swap
            // these flags.
            Result(
                taxShift,
                canSeeAllData,
                merchant.name,
                shiftAutoPrintChecked,
                hasPrinterWithPrintReceipt,
                hasAddedTaxes,
                hasIncludeTax,
                receiptFormat
            )
        })
    }

    /**
     * shift is null when loadPayments returned no shift, and merchantName may be null.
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
