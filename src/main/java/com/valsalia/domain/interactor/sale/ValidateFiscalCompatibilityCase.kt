/*
 * Checks whether the latest processing receipt can be issued under Saudi Arabia fiscal integration
 * and reports the first problem found as a ValidationResult. When the integration is off, the
 * result is Valid at once. Otherwise a tax check over every receipt item runs on the dispatcher,
 * and only a Valid outcome goes on to the e-invoicing certificate check in settings. Both steps
 * wrap suspend calls with rxSingle, so repository errors surface as Single errors.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import javax.inject.Provider
import threading2.PermissionSource
import threading2.TaskExecutor

class ValidateFiscalCompatibilityCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val settingsRepository: SettingsRepository,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ValidateFiscalCompatibilityCase.ValidationResult, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Single<ValidationResult> {
        // The provider is read on each build, so the integration flag is taken as it is when the
        // use case runs, not when it is created.
        return if (fiscalIntegration.get().isSaudiArabiaIntegrated) {
            buildValidationObservable()
        } else {
            Single.just(ValidationResult.Valid)
        }
    }

    private fun buildValidationObservable(): Single<ValidationResult> {
        // Taxes are checked first, and onboarding (the device holds its e-invoicing certificate) is
        // checked only if they pass, so a tax failure is reported before DeviceNotOnboarded.
        return checkValidTaxes().flatMap { validateReceipt(it) }
    }

    private fun validateReceipt(it: ValidationResult): Single<ValidationResult> {
        return if (it is ValidationResult.Valid) {
            // A missing certificate replaces Valid with DeviceNotOnboarded, while with a
            // certificate the Valid result passes through unchanged.
            rxSingle(dispatcher) { settingsRepository.hasSaudiEInvoicingCertificate() }.map { onboarded -> it.resolveOnboarded(onboarded) }
        } else {
            Single.just(it)
        }
    }

    private fun ValidationResult.resolveOnboarded(onboarded: Boolean): ValidationResult {
        return if (onboarded) {
            this
        } else {
            ValidationResult.DeviceNotOnboarded
        }
    }

    private fun checkValidTaxes(): Single<ValidationResult> = rxSingle(dispatcher) {
        val existingPaymentsState = processingReceiptStateRepository.getLatest()
        val receipt = existingPaymentsState.receipt

        // A tax type with no entry in taxRatesByType gives an empty set, so every tax of that type
        // counts as wrong.
        val defaultTaxes = Tax.taxRatesByType[Tax.TaxType.DEFAULT]?.toSet() ?: emptySet()
        val exciseTaxes = Tax.taxRatesByType[Tax.TaxType.EXCISE]?.toSet() ?: emptySet()
        // The flags only ever turn on and every item is scanned, so the result depends on all
        // items, not just the first failure.
        var itemsWithNoTaxes = false
        var itemsWithWrongTaxes = false
        var itemsWithOnlyExciseTaxes = false
        receipt.items.forEach { item ->
            if (item.taxes.isEmpty()) {
                itemsWithNoTaxes = true
            }
            item.taxes.values.forEach { tax ->
                val areTaxesValid = when (tax.taxType) {
                    Tax.TaxType.DEFAULT -> defaultTaxes.contains(tax.rate) && isTaxValid(tax)
                    // Excise taxes are checked by rate only, and the zero-rate rules in isTaxValid
                    // apply just to DEFAULT taxes.
                    Tax.TaxType.EXCISE -> exciseTaxes.contains(tax.rate)
                }
                if (!areTaxesValid) {
                    itemsWithWrongTaxes = true
                }
            }
            // An item without any non-excise tax is not accepted
            if (item.taxes.all { (_, value) -> value.taxType == Tax.TaxType.EXCISE }) {
                itemsWithOnlyExciseTaxes = true
            }
        }
        when {
            // An item with no taxes also sets itemsWithOnlyExciseTaxes, since all on an empty map
            // is true, but this branch comes first and wins. For example, one untaxed item and one
            // item with a bad rate give ItemsWithNoTaxes. A receipt with no items gives Valid.
            itemsWithNoTaxes -> ValidationResult.ItemsWithNoTaxes
            !itemsWithWrongTaxes && !itemsWithOnlyExciseTaxes -> ValidationResult.Valid
            else -> ValidationResult.ItemsWithWrongTaxes
        }
    }

    /**
     * A nonzero rate always passes. A zero one needs a category, plus an exemption reason, or
     * a code when the category is NOT_SUBJECT_TO_VAT. For example, rate 0, NOT_SUBJECT_TO_VAT
     * and a null code gives false.
     */
    private fun isTaxValid(tax: Tax): Boolean {
        return when {
            tax.rate != 0L -> true
            tax.category == null -> false
            tax.category != Tax.TaxCategory.NOT_SUBJECT_TO_VAT -> tax.exemptionReason != null
            else -> tax.code != null
        }
    }

    sealed class ValidationResult {
        data object DeviceNotOnboarded : ValidationResult()
        data object ItemsWithNoTaxes : ValidationResult()
        data object ItemsWithWrongTaxes : ValidationResult()
        data object Valid : ValidationResult()
    }
}
