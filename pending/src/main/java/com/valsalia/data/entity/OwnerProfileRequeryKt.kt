package com.valsalia.data.entity

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus

import java.util.ArrayList

/**
 * Copies every profile field except id. Enums are saved by constant name, so renaming a constant
 * breaks reading rows saved before.
 */
fun OwnerProfileRequery.fillFromDomain(ownerProfile: OwnerProfile) {
    country = ownerProfile.country.name
    businessName = ownerProfile.businessName
    mfCashFractionDigits = ownerProfile.moneyFormat.cashFractionDigits
    mfDecSeparator = ownerProfile.moneyFormat.decSeparator
    mfGrSeparatorSymbol = ownerProfile.moneyFormat.grSeparatorSymbol
    mfGrSeparatorFirst = ownerProfile.moneyFormat.grSeparatorFirst
    mfGrSeparatorOther = ownerProfile.moneyFormat.grSeparatorOther
    mfCurrencySymbol = ownerProfile.moneyFormat.currencySymbol
    mfCurrencyOnTheLeft = ownerProfile.moneyFormat.currencyOnTheLeft
    mfCurrencyWithSpace = ownerProfile.moneyFormat.currencyWithSpace
    mfMinusOnTheLeft = ownerProfile.moneyFormat.minusOnTheLeft
    mfMinusBeforeCurrency = ownerProfile.moneyFormat.minusBeforeCurrency
    // Copied into a new list, so later changes to the domain list do not reach the entity.
    banknotesValues = ArrayList(ownerProfile.moneyFormat.denominationValues)
    currencyCode = ownerProfile.currencyCode
    useOpenedReceipts = ownerProfile.isUseOpenReceipts
    usePredefinedTickets = ownerProfile.isUsePredefinedTickets
    useKitchenPrinter = ownerProfile.isUseKitchenPrinter
    useTimeCardEvents = ownerProfile.isUseTimeCardEvents
    useCustomerDisplay = ownerProfile.isUseCustomerDisplay
    useBrivoTra = ownerProfile.isUseBrivoTra
    useShift = ownerProfile.isUseShifts
    useInventory = ownerProfile.isUseInventory
    email = ownerProfile.email
    isEmailConfirmed = ownerProfile.isEmailConfirmed
    creditRate = ownerProfile.creditRate
    intercomUserHash = ownerProfile.intercomUserHash
    printCustomerInfo = ownerProfile.isPrintCustomerInfo
    printNotes = ownerProfile.isPrintNotes
    printLogoUrl = ownerProfile.printLogoUrl
    inventoryAlertEnabled = ownerProfile.isInventoryAlertEnabled
    useWeightBarcode = ownerProfile.isUseWeightBarcode
    // Only the enum name is saved; isArabicReceiptEncodeQr goes to its own column.
    receiptFormat = ownerProfile.receiptFormat.format.name
    arabicReceiptEncodeQr = ownerProfile.receiptFormat.isArabicReceiptEncodeQr
    created = ownerProfile.created
    // billingInfo contributes just this one flag; nothing else in it is persisted.
    supportAvailable = ownerProfile.billingInfo.isSupportAvailable
    saNewTaxationEnabled = ownerProfile.isSaNewTaxationEnabled
    fiscalIntegration = ownerProfile.fiscalIntegration.name
    valsaliaPaymentStatus = ownerProfile.valsaliaPayment.status.name
    valsaliaPaymentEligible = ownerProfile.valsaliaPayment.isEligible
    recordSessionInFullStory = ownerProfile.features.isRecordSessionInFullStory
}

/**
 * Each enum column goes through valueOf, which throws IllegalArgumentException for any name not in
 * its enum. One unknown country, receipt format, fiscal integration or payment status fails the
 * whole conversion.
 */
fun OwnerProfileRequery.toDomain(): OwnerProfile =
    OwnerProfile(
        businessName = this.businessName,
        country = this.country.let { CountryCode.valueOf(it) },
        moneyFormat = MoneyFormat(
            cashFractionDigits = this.mfCashFractionDigits,
            decSeparator = this.mfDecSeparator,
            grSeparatorSymbol = this.mfGrSeparatorSymbol,
            grSeparatorFirst = this.mfGrSeparatorFirst,
            grSeparatorOther = this.mfGrSeparatorOther,
            currencySymbol = this.mfCurrencySymbol,
            currencyOnTheLeft = this.mfCurrencyOnTheLeft,
            currencyWithSpace = this.mfCurrencyWithSpace,
            minusOnTheLeft = this.mfMinusOnTheLeft,
            minusBeforeCurrency = this.mfMinusBeforeCurrency,
            denominationValues = this.banknotesValues
        ),
        isUseOpenReceipts = useOpenedReceipts,
        isUsePredefinedTickets = usePredefinedTickets,
        isUseKitchenPrinter = useKitchenPrinter,
        isUseTimeCardEvents = useTimeCardEvents,
        isUseCustomerDisplay = useCustomerDisplay,
        isUseBrivoTra = useBrivoTra,
        isUseShifts = useShift,
        isUseInventory = useInventory,
        email = email,
        isEmailConfirmed = this.isEmailConfirmed,
        creditRate = creditRate,
        intercomUserHash = intercomUserHash,
        isPrintCustomerInfo = printCustomerInfo,
        isPrintNotes = printNotes,
        printLogoUrl = printLogoUrl,
        isInventoryAlertEnabled = inventoryAlertEnabled,
        isUseWeightBarcode = useWeightBarcode,
        receiptFormat = OwnerProfile.ReceiptFormatData(
            format = this.receiptFormat.let { OwnerProfile.ReceiptFormat.valueOf(it) },
            isArabicReceiptEncodeQr = arabicReceiptEncodeQr
        ),
        created = created,
        billingInfo = OwnerProfile.BillingInfo(
            isSupportAvailable = supportAvailable
        ),
        isSaNewTaxationEnabled = this.saNewTaxationEnabled,
        fiscalIntegration = this.fiscalIntegration.let { OwnerProfile.FiscalIntegration.valueOf(it) },
        valsaliaPayment = OwnerProfile.ValsaliaPayment(
            status = valsaliaPaymentStatus.let { ValsaliaPaymentIntegrationStatus.valueOf(it) },
            isEligible = valsaliaPaymentEligible
        ),
        currencyCode = currencyCode,
        features =OwnerProfile.Features(
            isRecordSessionInFullStory = recordSessionInFullStory
        )
    )
