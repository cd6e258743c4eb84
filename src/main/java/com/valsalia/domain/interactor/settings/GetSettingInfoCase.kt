/*
 * Builds the settings values in one Result by reading the owner profile once, the active merchant
 * and the current payment type list. execute hands off to the open doExecute, so a subclass can
 * change how the values are derived.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PaymentTypeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

open class GetSettingInfoCase(
        private val ownerProfileRepository: OwnerProfileRepository,
        private val merchantRepository: MerchantRepository,
        private val paymentTypeRepository: PaymentTypeRepository,
        dispatcher: CoroutineDispatcher
) : UseCase<Unit, GetSettingInfoCase.Result>(dispatcher) {

    override suspend fun execute(parameter: Unit): Result = doExecute(parameter)

    protected open suspend fun doExecute(parameter: Unit): Result {
        // The non-null assertion throws when no owner profile is stored, failing the case before
        // the merchant or payment types are read.
        val profile = ownerProfileRepository.loadOwnerProfile()!!

        return Result(
                isCustomerDisplayEnabled = profile.useCustomerDisplay,
                isSettingBannerEnabled = merchantRepository.getActive().let {
                    // True only when POS_SETTINGS is absent from the merchant's disabled hints and
                    // its role grants back-office access; a dismissed hint gives false whatever
                    // the permissions.
                    !it.disabledHints.contains(Merchant.DisabledHint.POS_SETTINGS) &&
                            MerchantRole.Permission.ACCESS_BACK_OFFICE in it.role.permissions
                },
                hasConfigurablePaymentType = paymentTypeRepository.getPaymentTypesFlow().first().any {
                    // first() takes just the flow's current list, suspending until one arrives; an
                    // empty list gives false, and PosLink is matched by type rather than equality.
                    it.method == PaymentType.Method.PayGate ||
                            it.method == PaymentType.Method.Zalsavel ||
                            it.method is PaymentType.Method.PosLink
                },
                ownerEmail = profile.email,
                isSaudiEInvoiceEnabled = profile.fiscalIntegration.isSaudiArabiaIntegrated,
                valsaliaPaymentEnabled = profile.valsaliaPayment.status.isAvailableOrIntegrated,
        )
    }

    data class Result(
            val isCustomerDisplayEnabled: Boolean,
            val isSettingBannerEnabled: Boolean,
            val ownerEmail: String,
            val hasConfigurablePaymentType: Boolean,
            val isSaudiEInvoiceEnabled: Boolean,
            val valsaliaPaymentEnabled: Boolean,
    )
}
