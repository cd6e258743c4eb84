package com.valsalia.data.entity

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus

import java.util.ArrayList

/**
 * Writes onto an existing entity instead of creating one, and leaves its id as it is.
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
    // The ArrayList constructor copies the elements, so later changes to the domain list do not
    // reach the entity.
    banknotesValues = ArrayList(ownerProfile.moneyFormat.denominationValues)
    currencyCode = ownerProfile.currencyCode
    // The names differ between sides here: useOpenReceipts maps to useOpenedReceipts, and
    // useShifts to useShift below.
    useOpenedReceipts = ownerProfile.useOpenReceipts
    usePredefinedTickets = ownerProfile.usePredefinedTickets
    useKitchenPrinter = ownerProfile.useKitchenPrinter
    useTimeCardEvents = ownerProfile.useTimeCardEvents
    useCustomerDisplay = ownerProfile.useCustomerDisplay
    useBrivoTra = ownerProfile.useBrivoTra
    useShift = ownerProfile.useShifts
    useInventory = ownerProfile.useInventory
    email = ownerProfile.email
    isEmailConfirmed = ownerProfile.isEmailConfirmed
    creditRate = ownerProfile.creditRate
    intercomUserHash = ownerProfile.intercomUserHash
    printCustomerInfo = ownerProfile.printCustomerInfo
    printNotes = ownerProfile.printNotes
    printLogoUrl = ownerProfile.printLogoUrl
    inventoryAlertEnabled = ownerProfile.inventoryAlertEnabled
    useWeightBarcode = ownerProfile.useWeightBarcode
    // The nested ReceiptFormatData is split into the format's constant name and the separate
    // Arabic QR flag.
    receiptFormat = ownerProfile.receiptFormat.format.name
    arabicReceiptEncodeQr = ownerProfile.receiptFormat.arabicReceiptEncodeQr
    created = ownerProfile.created
    // Only supportAvailable is taken from billingInfo.
    supportAvailable = ownerProfile.billingInfo.supportAvailable
    saNewTaxationEnabled = ownerProfile.saNewTaxationEnabled
    // This field and valsaliaPaymentStatus hold enum constant names, in the same way as country
    // and receiptFormat.
    fiscalIntegration = ownerProfile.fiscalIntegration.name
    valsaliaPaymentStatus = ownerProfile.valsaliaPayment.status.name
    valsaliaPaymentEligible = ownerProfile.valsaliaPayment.eligible
    recordSessionInFullStory = ownerProfile.features.recordSessionInFullStory
}

/**
 * Each of the four valueOf calls (country, receipt format, fiscal integration, payment status)
 * throws IllegalArgumentException when the stored string names no constant. Renaming an enum
 * constant therefore breaks loading of rows saved under the old name. The let blocks only pass the
 * string through to valueOf.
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
        useOpenReceipts = useOpenedReceipts,
        usePredefinedTickets = usePredefinedTickets,
        useKitchenPrinter = useKitchenPrinter,
        useTimeCardEvents = useTimeCardEvents,
        useCustomerDisplay = useCustomerDisplay,
        useBrivoTra = useBrivoTra,
        useShifts = useShift,
        useInventory = useInventory,
        email = email,
        isEmailConfirmed = this.isEmailConfirmed,
        creditRate = creditRate,
        intercomUserHash = intercomUserHash,
        printCustomerInfo = printCustomerInfo,
        printNotes = printNotes,
        printLogoUrl = printLogoUrl,
        inventoryAlertEnabled = inventoryAlertEnabled,
        useWeightBarcode = useWeightBarcode,
        receiptFormat = OwnerProfile.ReceiptFormatData(
            format = this.receiptFormat.let { OwnerProfile.ReceiptFormat.valueOf(it) },
            arabicReceiptEncodeQr = arabicReceiptEncodeQr
        ),
        created = created,
        billingInfo = OwnerProfile.BillingInfo(
            supportAvailable = supportAvailable
        ),
        saNewTaxationEnabled = this.saNewTaxationEnabled,
        fiscalIntegration = this.fiscalIntegration.let { OwnerProfile.FiscalIntegration.valueOf(it) },
        valsaliaPayment = OwnerProfile.ValsaliaPayment(
            status = valsaliaPaymentStatus.let { ValsaliaPaymentIntegrationStatus.valueOf(it) },
            eligible = valsaliaPaymentEligible
        ),
        currencyCode = currencyCode,
        features =OwnerProfile.Features(
            recordSessionInFullStory = recordSessionInFullStory
        )
    )
