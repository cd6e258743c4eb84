/*
 * Holds an owner's account settings as one immutable value: business identity, country and money
 * format, feature toggles, receipt printing options, billing, fiscal and payment integration
 * state. Related settings are grouped into nested value types and enums, and as data classes they
 * all get structural equality and copy for making changed versions.
 */
package com.valsalia.domain

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus

data class OwnerProfile(
   val businessName: String,
   val country: CountryCode,
   val moneyFormat: MoneyFormat,
   val useOpenReceipts: Boolean,
   val usePredefinedTickets: Boolean,
   val useKitchenPrinter: Boolean,
   val useTimeCardEvents: Boolean,
   val useCustomerDisplay: Boolean,
   val useBrivoTra: Boolean,
   val useShifts: Boolean,
   val useInventory: Boolean,
   val email: String,
   val isEmailConfirmed: Boolean,
   val creditRate: Long,
   val intercomUserHash: String?,
   val printCustomerInfo: Boolean,
   val printNotes: Boolean,
   val receiptFormat: ReceiptFormatData,
   val printLogoUrl: String?,
   val inventoryAlertEnabled: Boolean,
   val useWeightBarcode: Boolean,
   val created: Long,
   val billingInfo: BillingInfo,
   val saNewTaxationEnabled: Boolean,
   val fiscalIntegration: FiscalIntegration,
   val currencyCode: String,
   val valsaliaPayment: ValsaliaPayment,
   val features: Features,
) {
   data class BillingInfo(
      val supportAvailable: Boolean,
   )

   /**
    * Exactly one fiscal integration applies at a time, so at most one of the two flags below is
    * true, and NONE leaves both false.
    */
   enum class FiscalIntegration {
      NONE, SA, ES;

      val isSaudiArabiaIntegrated: Boolean
         get() = this == SA

      val isSpainIntegrated: Boolean
         get() = this == ES
   }

   enum class ReceiptFormat {
      STANDARD, JAPANESE, SPANISH, GERMAN, SAUDI_ARABIA, UAE, EUROPEAN_UNION, DATE_ON_TOP
   }

   /**
    * Pairs the receipt layout choice with a separate QR flag, so the two travel and compare
    * together.
    */
   data class ReceiptFormatData(
      val format: ReceiptFormat,
      val arabicReceiptEncodeQr: Boolean,
   )

   /**
    * Couples the integration status with eligibility; the two are independent fields.
    */
   data class ValsaliaPayment(
      val status: ValsaliaPaymentIntegrationStatus,
      val eligible: Boolean,
   )

   data class Features(
      val recordSessionInFullStory: Boolean,
   )
}
