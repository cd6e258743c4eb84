/*
 * Declares the suspend calls the domain layer uses to reach remote settings: Saudi e-invoicing OTP
 * submission and certificate lookup, printer and kitchen-category loading, printer edits and
 * deletions, and tax edits and deletions. Outcomes are returned as the nested data classes and
 * sealed hierarchies, so callers branch on a result type rather than on raw server fields. Both
 * the OTP call and the certificate call can yield a SaudiEInvoicingCertificate.
 */
package com.valsalia.domain.remote

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.Tax

interface SettingsRemote {
    suspend fun submitSaudiEInvoicingOtp(otp: String): SaudiEInvoicingOtpResult

    suspend fun getSaudiEInvoicingCertificate(): SaudiEInvoicingCertificateResult

    suspend fun getPrintersAndKitchenCategories(): PrintersAndKitchenCategoriesResponse

    suspend fun updatePrinterSettings(printerSettings: PrinterSettings): EditPrinterSettingsResponse

    /**
     * Returns Unit, so a caller gets no per-id outcome for the printers it asked to delete.
     */
    suspend fun deletePrinterSettingses(printerIds: Collection<Long>)

    /**
     * The return type is nullable, so callers must handle a null response as well as every
     * EditTaxSettingsResult case.
     */
    suspend fun updateTaxSettings(
        taxSettings: Tax,
        markedProductIds: Set<Long>,
        unMarkedProductIds: Set<Long>
    ): EditTaxSettingsResponse?

    /** Throws when the server refuses the deletion. */
    suspend fun deleteTaxSettingses(taxIds: Collection<Long>)

    data class PrintersAndKitchenCategoriesResponse(
        val listPrinterSettingses: List<PrinterSettings>,
        val listKitchenCategories: List<KitchenCategory>
    )

    data class EditPrinterSettingsResponse(val newId: Long)

    data class EditTaxSettingsResponse(val result: EditTaxSettingsResult)

    /**
     * Four refusal objects and one Success carrying the resulting Tax; because the interface is
     * sealed, a when over it is exhaustive without an else branch.
     */
    sealed interface EditTaxSettingsResult {
        data object TaxExist : EditTaxSettingsResult
        data object TooManyTaxes : EditTaxSettingsResult
        data object AlreadyDeleted : EditTaxSettingsResult
        data object DuplicateTaxTypeError : EditTaxSettingsResult
        data class Success(val tax: Tax) : EditTaxSettingsResult
    }

    /**
     * kotlinx.serialization encodes sealed classes polymorphically, so the encoded form records
     * which subclass it holds.
     */
    @kotlinx.serialization.Serializable
    sealed class SaudiEInvoicingCertificateResult {
        @kotlinx.serialization.Serializable
        data class Success(val certificate: SaudiEInvoicingCertificate) : SaudiEInvoicingCertificateResult()

        @kotlinx.serialization.Serializable
        data object NoCertificateAvailable : SaudiEInvoicingCertificateResult()
    }

    @kotlinx.serialization.Serializable
    data class SaudiEInvoicingCertificate(
        val status: SaudiEInvoicingCertificateStatus,
        val certificateDetails: SaudiCertificateDetails,
    ) {
        @kotlinx.serialization.Serializable
        enum class SaudiEInvoicingCertificateStatus {
            ACTIVE,
            REVOKED,
            EXPIRED
        }

        @kotlinx.serialization.Serializable
        data class SaudiCertificateDetails(
            val serialNumber: String,
            val issuedDate: Long,
            val expiryDate: Long,
        )
    }

    @kotlinx.serialization.Serializable
    sealed class SaudiEInvoicingOtpResult {
        @kotlinx.serialization.Serializable
        data class Success(val certificate: SaudiEInvoicingCertificate) : SaudiEInvoicingOtpResult()
        @kotlinx.serialization.Serializable
        data class OtpError(val errorCode: OtpErrorCode) : SaudiEInvoicingOtpResult()

        enum class OtpErrorCode {
            COMPLIANCE_CHECK_FAILED,
            INVALID_OTP
        }
    }
}
