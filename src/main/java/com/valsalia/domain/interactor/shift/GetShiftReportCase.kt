package com.valsalia.domain.interactor.shift

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ShiftRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * Loads the shift report chosen in the history (stored by SetShiftReportCase) with what the
 * detail screen needs around it: receipt format, the outlet's tax ids and kinds, and whether the
 * active merchant may see the full breakdown.
 */
open class GetShiftReportCase(
    private val shiftReportRepository: ShiftRepository,
    private val merchantRepository: MerchantRepository,
    private val credentialsRepository: CredentialsRepository,
    private val settingsRepository: SettingsRepository,
    private val productRepository: ProductRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, GetShiftReportCase.Result>(dispatcher) {

    sealed class Result {
        object Missing : Result()

        data class Found(
            val shiftReport: ShiftReport,
            val receiptFormat: OwnerProfile.ReceiptFormat,
            val taxIds: Set<Long>,
            val canPrintTaxReport: Boolean,
            val hasCashOperations: Boolean,
            val hasDiscounts: Boolean
        ) : Result()
    }

    override suspend fun execute(param: Unit): Result {
        val report = shiftReportRepository.getCurrentShift() as? ShiftReport ?: return Result.Missing
        val profile = checkNotNull(ownerProfileRepository.observeOwnerProfile().first()) { "No owner profile" }
        val merchant = merchantRepository.getActive()
        return Result.Found(
            shiftReport = report,
            receiptFormat = profile.receiptFormat.format,
            taxIds = productRepository.getTaxesValue().map { it.id }.toSet(),
            canPrintTaxReport = merchant.role.hasPermission(MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT),
            hasCashOperations = productRepository.hasAddedTaxes(),
            hasDiscounts = productRepository.hasIncludedTaxes()
        )
    }
}
