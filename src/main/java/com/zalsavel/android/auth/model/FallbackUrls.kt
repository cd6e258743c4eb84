/*
 * Provides two fixed tables that map service key strings to ServiceUrls values, one for production
 * hosts and one for test hosts. Each function builds its table anew on every call. It parses each
 * literal URL with HttpUrl.parse, wraps it in a one-element list and passes that list to
 * ServiceUrls.create. The two tables use the same key strings, except that the test table adds
 * ORCHESTRATOR_PAYMENT and MULTISITE_SERVICE, so looking up either key in the production table
 * returns null. The functions share no state and need no call order.
 */
package com.zalsavel.android.auth.model

import com.zalsavel.android.net.HttpUrl

/**
 * Builds the production table with mapOf, which keeps entries in the order written and keeps only
 * the last value if a key is repeated; every key here appears once. Some keys share one URL: API
 * with TRANSLATIONS, AUTHORIZATION_SERVICE with OAUTH2_SERVICE, and CARD_PAYMENT with
 * DEFERRED_CARD_PAYMENT. Each of these is a separate entry, so changing the host for one key
 * leaves the other unchanged. Entries differ in whether the URL ends with a slash, and each is
 * kept exactly as written. Every call parses all URLs again, so a caller reading many keys can
 * reuse one returned map.
 */
fun prodFallbackUrls() = mapOf(
    "API" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://secure.vendor.example/api"))
    ),
    "AUTHORIZATION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://oauth.vendor.example"))
    ),
    "CARD_PAYMENT" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://reader-eu-west-1.vendor-pay.example/mobile"))
    ),
    "DEFERRED_CARD_PAYMENT" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://reader-eu-west-1.vendor-pay.example/mobile"))
    ),
    "CARD_REFUND" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://card-refund.vendor.example"))
    ),
    "CASH_REGISTER_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://cash-register.vendor.example"))
    ),
    "CHECKOUT_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://checkout.vendor.example/"))
    ),
    "DOCUMENT_UPLOAD_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://document-upload.vendor.example/"))
    ),
    "GIFTCARD_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://giftcard.vendor.example/"))
    ),
    "IMAGE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://image.vendor.example"))
    ),
    "INVENTORY_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://inventory.vendor.example"))
    ),
    "INVOICE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://invoice.vendor.example/"))
    ),
    "KLARNA_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://klarna.vendor.example"))
    ),
    "KYC_GAP_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://risk.vendor.example/kyc-gap-service"))
    ),
    "LAYOUT_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://layouts.vendor.example"))
    ),
    "LOCATION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://location.vendor.example"))
    ),
    "LOGGING_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://mobile.vendor.example/mobile/resources"))
    ),
    "LOGIN_WEB" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://login.vendor.example"))
    ),
    "MERCHANT_REPORTS" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://reports.vendor.example/"))
    ),
    "OAUTH2_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://oauth.vendor.example"))
    ),
    "PAYBYLINK_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://paybylink.vendor.example/"))
    ),
    "PAYPAL_CONTACT_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://paypal-contact.vendor.example"))
    ),
    "PAYPAL_INVOICE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://paypal-invoice.vendor.example"))
    ),
    "PORTAL" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://my.vendor.example"))
    ),
    "PRODUCT_LIBRARY_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://products.vendor.example"))
    ),
    "PRODUCT_SEARCH_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://product-search.vendor.example"))
    ),
    "PURCHASE_SEARCH" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://purchase-search.vendor.example/"))
    ),
    "PURCHASE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://purchase.vendor.example/"))
    ),
    "QRC_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://qrc.vendor.example"))
    ),
    "REGISTRATION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://registration.vendor.example/"))
    ),
    "REGISTRATION_WEB" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://register.vendor.example/"))
    ),
    "REGISTRATION_WEB_V2" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://business-details.vendor.example/"))
    ),
    "SAMSUNG_ATTESTATION" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://attestation.vendor.example/"))
    ),
    "SUBSCRIPTION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://subscription.vendor.example/"))
    ),
    "TRACKING" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://tracking.vendor.example"))
    ),
    "TRANSLATIONS" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://secure.vendor.example/api"))
    ),
    "WEBSHOP_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://shop.vendor.example/"))
    )
)

/**
 * Builds the test table in the same form and key order as the production table. It inserts
 * ORCHESTRATOR_PAYMENT after DEFERRED_CARD_PAYMENT and MULTISITE_SERVICE after MERCHANT_REPORTS,
 * so code that walks both maps in order sees the same sequence apart from these two keys.
 * AUTHORIZATION_SERVICE and OAUTH2_SERVICE share one URL here, as do CARD_PAYMENT and
 * DEFERRED_CARD_PAYMENT. A key found only in this table, such as MULTISITE_SERVICE, gives null
 * when the same lookup runs against the production table, so code that switches between the tables
 * must handle a missing key.
 */
fun testFallbackUrls() = mapOf(
    "API" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://secure.vendor-test.example/api"))
    ),
    "AUTHORIZATION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://oauth.vendor-test.example"))
    ),
    "CARD_PAYMENT" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://reader-eu-west-1.vendor-pay-test.example/mobile"))
    ),
    "DEFERRED_CARD_PAYMENT" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://reader-eu-west-1.vendor-pay-test.example/mobile"))
    ),
    "ORCHESTRATOR_PAYMENT" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://orchestrator-eu-west-1.stage.vendor-pay-test.example/orders"))
    ),
    "CARD_REFUND" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://card-refund.vendor-test.example"))
    ),
    "CASH_REGISTER_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://cash-register.vendor-test.example"))
    ),
    "CHECKOUT_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://checkout.vendor-test.example/"))
    ),
    "DOCUMENT_UPLOAD_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://document-upload.vendor-test.example/"))
    ),
    "GIFTCARD_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://giftcard.vendor-test.example/"))
    ),
    "IMAGE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://image.vendor-test.example"))
    ),
    "INVENTORY_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://inventory.vendor-test.example"))
    ),
    "INVOICE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://invoice.vendor-test.example/"))
    ),
    "KLARNA_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://klarna.vendor-test.example"))
    ),
    "KYC_GAP_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://risk.vendor-test.example/kyc-gap-service"))
    ),
    "LAYOUT_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://layouts.vendor-test.example"))
    ),
    "LOCATION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://location.vendor-test.example"))
    ),
    "LOGGING_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://mobile.vendor-test.example/mobile/resources"))
    ),
    "LOGIN_WEB" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://login.vendor-test.example"))
    ),
    "MERCHANT_REPORTS" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://reports.vendor-test.example/"))
    ),
    "MULTISITE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://multisite.alt-test.example/"))
    ),
    "OAUTH2_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://oauth.vendor-test.example"))
    ),
    "PAYBYLINK_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://paybylink.vendor-test.example/"))
    ),
    "PAYPAL_CONTACT_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://paypal-contact.vendor-test.example"))
    ),
    "PAYPAL_INVOICE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://paypal-invoice.vendor-test.example"))
    ),
    "PORTAL" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://my.vendor-test.example"))
    ),
    "PRODUCT_LIBRARY_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://products.vendor-test.example"))
    ),
    "PRODUCT_SEARCH_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://product-search.vendor-test.example"))
    ),
    "PURCHASE_SEARCH" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://purchase-search.alt-test.example/"))
    ),
    "PURCHASE_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://purchase.vendor-test.example/"))
    ),
    "QRC_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://qrc.vendor-test.example"))
    ),
    "REGISTRATION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://registration.vendor-test.example/"))
    ),
    "REGISTRATION_WEB" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://register.vendor-test.example/"))
    ),
    "REGISTRATION_WEB_V2" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://business-details.vendor-test.example/"))
    ),
    "SAMSUNG_ATTESTATION" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://attestation.vendor-test.example/"))
    ),
    "SUBSCRIPTION_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://subscription.vendor-test.example/"))
    ),
    "TRACKING" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://tracking.vendor-test.example"))
    ),
    "TRANSLATIONS" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://secure.vendor.example/api"))
    ),
    "WEBSHOP_SERVICE" to ServiceUrls.create(
        listOf(HttpUrl.parse("https://shop.vendor-test.example/"))
    )
)
