package com.valsalia.domain.interactor.login.onboarding

/**
 * A POS feature the owner switches on or off at onboarding; sent to the backend by InitFeatureCase.
 */
enum class Feature {
    SHIFTS,
    OPEN_TICKETS,
    KITCHEN_PRINTERS,
    CUSTOMER_DISPLAY,
    DINING_OPTIONS,
    LOW_STOCK_NOTIFICATION,
    NEGATIVE_STOCK_ALERTS,
}
