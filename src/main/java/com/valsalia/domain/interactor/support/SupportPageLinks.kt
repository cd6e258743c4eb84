/*
 * Maps each PageToShow to a fixed SupportPageLink of URL and display host. The when is an
 * exhaustive expression over the enum, so adding a constant fails compilation until a branch is
 * added here.
 */
package com.valsalia.domain.interactor.support

fun PageToShow.createLink(locale: String) = when (this) {
    // Only this branch uses the locale: a locale string of en_US becomes the last path segment
    // after poshelp/, while the other pages ignore it.
    PageToShow.HELP_CENTER -> SupportPageLink("https://help.vendor.example/poshelp/$locale", "help.vendor.example")
    PageToShow.COMMUNITY -> SupportPageLink(
        "https://community.example/?utm_source=Vendor_POS&utm_medium=Vendor_Community",
        "community.example"
    )
    PageToShow.TERMS_OF_USE -> SupportPageLink(
        "https://vendor.example/terms-use?utm_source=Vendor_POS&utm_medium=Terms_of_use",
        "vendor.example"
    )
    PageToShow.PRIVACY_POLICY -> SupportPageLink(
        "https://vendor.example/privacy-policy?utm_source=Vendor_POS&utm_medium=Privacy_policy",
        "vendor.example"
    )
}
