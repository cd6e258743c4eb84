/*
 * Declares the stored owner profile: business identity, money-format settings, feature toggles,
 * receipt options, and billing and payment flags. Several values that are enums in the domain
 * model are kept here as their constant names.
 */
package com.valsalia.data.entity

import java.util.ArrayList

import io.requery.Persistable

interface OwnerProfileRequery : Persistable {

    val id: Long
    var businessName: String
    var country: String
    var creditRate: Long
    var mfCashFractionDigits: Int
    /**
     * The mf fields are flat copies of the domain MoneyFormat. The mappers write and read them one
     * to one, so a field added to MoneyFormat needs a column here too.
     */
    var mfDecSeparator: String
    var mfGrSeparatorSymbol: String
    var mfGrSeparatorFirst: Int
    var mfGrSeparatorOther: Int
    var mfCurrencySymbol: String
    var mfCurrencyOnTheLeft: Boolean
    var mfCurrencyWithSpace: Boolean
    var mfMinusOnTheLeft: Boolean
    var mfMinusBeforeCurrency: Boolean
    /**
     * The concrete ArrayList type is the reason fillFromDomain copies the domain denomination
     * values into a new list.
     */
    var banknotesValues: java.util.ArrayList<Long>
    var useOpenedReceipts: Boolean
    var usePredefinedTickets: Boolean
    var useKitchenPrinter : Boolean
    var useTimeCardEvents: Boolean
    var useCustomerDisplay: Boolean
    var useBrivoTra: Boolean
    var useShift: Boolean
    var useInventory: Boolean
    var email: String
    var isEmailConfirmed: Boolean
    var intercomUserHash: String?
    var printCustomerInfo: Boolean
    var printLogoUrl: String?
    var receiptFormat: String
    var arabicReceiptEncodeQr: Boolean
    var printNotes: Boolean
    var currencyCode: String
    var inventoryAlertEnabled: Boolean
    var useWeightBarcode: Boolean
    var created: Long
    var supportAvailable: Boolean
    var saNewTaxationEnabled: Boolean
    var fiscalIntegration: String
    var valsaliaPaymentStatus: String
    var valsaliaPaymentEligible: Boolean
    var recordSessionInFullStory: Boolean
}
