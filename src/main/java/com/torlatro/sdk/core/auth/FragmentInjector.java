/*
 * Holds fixed base URLs for the backend services of several environments, one static method per
 * environment and variant, with no shared state. Each method passes a URL string and a service
 * name to ServiceUrlPairs.create and collects the resulting pairs with MapsKt.mapOf into a fresh
 * map on every call. Callers pick a map and look services up in it. Keys that a map does not list
 * are absent, so a lookup of, say, API_AUTHENTICATED in either sandbox map returns null from
 * Map.get. Nothing depends on call order, and the maps are independent, so editing one leaves the
 * others unchanged.
 */
package com.torlatro.sdk.core.auth;

import static com.torlatro.sdk.core.auth.ServiceUrlPairs.create;

import com.zalsavel.android.auth.model.ServiceUrls;
import com.zalsavel.android.net.HttpUrl;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Base endpoints of the services for the known environments.
 */
public abstract class FragmentInjector {

    /**
     * Service URLs of the production environment.
     *
     * @return - The service urls by service
     */
    public static final Map productionUrls() {
        // Builds 40 entries, one per distinct service key, in a map that iterates in the order
        // written here. If a key were listed twice, mapOf would keep the later value and silently
        // drop the earlier one, so new keys must not repeat existing ones. Some keys share a URL:
        // AUTHORIZATION_SERVICE and OAUTH2_SERVICE point to the same host, API and TRANSLATIONS
        // share one string, and CARD_PAYMENT, DEFERRED_CARD_PAYMENT, ORCHESTRATOR_ORDERS and
        // CARD_READER_CONFIGURATION all use one reader URL. Unlike the test maps, it has no
        // MULTISITE_SERVICE entry. A new map is built on each call, so callers that cache it will
        // not see edits made here until they call again.
        return MapsKt.mapOf(
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api", ServiceUrls.Companion, "API"),
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api/resources", ServiceUrls.Companion, "API_AUTHENTICATED"),
                create(HttpUrl.Companion, "https://oauth.zalsavel.com", ServiceUrls.Companion, "AUTHORIZATION_SERVICE"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile", ServiceUrls.Companion, "CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile", ServiceUrls.Companion, "DEFERRED_CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile", ServiceUrls.Companion, "ORCHESTRATOR_ORDERS"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile", ServiceUrls.Companion, "CARD_READER_CONFIGURATION"),
                create(HttpUrl.Companion, "https://card-refund.zalsavel.com", ServiceUrls.Companion, "CARD_REFUND"),
                create(HttpUrl.Companion, "https://cash-register.zalsavel.com", ServiceUrls.Companion, "CASH_REGISTER_SERVICE"),
                create(HttpUrl.Companion, "https://checkout.zalsavel.com/", ServiceUrls.Companion, "CHECKOUT_SERVICE"),
                create(HttpUrl.Companion, "https://document-upload.zalsavel.com/", ServiceUrls.Companion, "DOCUMENT_UPLOAD_SERVICE"),
                create(HttpUrl.Companion, "https://giftcard.zalsavel.com/", ServiceUrls.Companion, "GIFTCARD_SERVICE"),
                create(HttpUrl.Companion, "https://image.zalsavel.com", ServiceUrls.Companion, "IMAGE_SERVICE"),
                create(HttpUrl.Companion, "https://inventory.zalsavel.com", ServiceUrls.Companion, "INVENTORY_SERVICE"),
                create(HttpUrl.Companion, "https://invoice.zalsavel.com/", ServiceUrls.Companion, "INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://klarna.zalsavel.com", ServiceUrls.Companion, "KLARNA_SERVICE"),
                create(HttpUrl.Companion, "https://risk.zalsavel.com/kyc-gap-service", ServiceUrls.Companion, "KYC_GAP_SERVICE"),
                create(HttpUrl.Companion, "https://layouts.zalsavel.com", ServiceUrls.Companion, "LAYOUT_SERVICE"),
                create(HttpUrl.Companion, "https://location.zalsavel.com", ServiceUrls.Companion, "LOCATION_SERVICE"),
                create(HttpUrl.Companion, "https://mobile.zalsavel.com/mobile/resources", ServiceUrls.Companion, "LOGGING_SERVICE"),
                create(HttpUrl.Companion, "https://login.zalsavel.com", ServiceUrls.Companion, "LOGIN_WEB"),
                create(HttpUrl.Companion, "https://reports.zalsavel.com/", ServiceUrls.Companion, "MERCHANT_REPORTS"),
                create(HttpUrl.Companion, "https://oauth.zalsavel.com", ServiceUrls.Companion, "OAUTH2_SERVICE"),
                create(HttpUrl.Companion, "https://paybylink.zalsavel.com/", ServiceUrls.Companion, "PAYBYLINK_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-contact.zalsavel.com", ServiceUrls.Companion, "PAYPAL_CONTACT_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-invoice.zalsavel.com", ServiceUrls.Companion, "PAYPAL_INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://my.zalsavel.com", ServiceUrls.Companion, "PORTAL"),
                create(HttpUrl.Companion, "https://products.zalsavel.com", ServiceUrls.Companion, "PRODUCT_LIBRARY_SERVICE"),
                create(HttpUrl.Companion, "https://product-search.zalsavel.com", ServiceUrls.Companion, "PRODUCT_SEARCH_SERVICE"),
                create(HttpUrl.Companion, "https://purchase-search.zalsavel.com/", ServiceUrls.Companion, "PURCHASE_SEARCH"),
                create(HttpUrl.Companion, "https://purchase.zalsavel.com/", ServiceUrls.Companion, "PURCHASE_SERVICE"),
                create(HttpUrl.Companion, "https://qrc.zalsavel.com", ServiceUrls.Companion, "QRC_SERVICE"),
                create(HttpUrl.Companion, "https://registration.zalsavel.com/", ServiceUrls.Companion, "REGISTRATION_SERVICE"),
                create(HttpUrl.Companion, "https://register.zalsavel.com/", ServiceUrls.Companion, "REGISTRATION_WEB"),
                create(HttpUrl.Companion, "https://business-details.zalsavel.com/", ServiceUrls.Companion, "REGISTRATION_WEB_V2"),
                create(HttpUrl.Companion, "https://attestation.zalsavel.com/", ServiceUrls.Companion, "SAMSUNG_ATTESTATION"),
                create(HttpUrl.Companion, "https://subscription.zalsavel.com/", ServiceUrls.Companion, "SUBSCRIPTION_SERVICE"),
                create(HttpUrl.Companion, "https://tracking.zalsavel.com", ServiceUrls.Companion, "TRACKING"),
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api", ServiceUrls.Companion, "TRANSLATIONS"),
                create(HttpUrl.Companion, "https://shop.zalsavel.com/", ServiceUrls.Companion, "WEBSHOP_SERVICE")
        );
    }

    /**
     * Service URLs of the production environment, including PayPal hosts.
     *
     * @return - The service urls by service
     */
    public static final Map productionUrlsWithPayPal() {
        // Repeats the 40 production keys with four values changed and three keys appended, for 43
        // entries. API_AUTHENTICATED gains a trailing uat segment after the resources path.
        // CARD_PAYMENT, DEFERRED_CARD_PAYMENT and ORCHESTRATOR_ORDERS gain a v2 segment, while
        // CARD_READER_CONFIGURATION keeps the plain mobile path, so the four reader entries no
        // longer share one value. PAYMENTS_SDK_SUPPORT, PAYPAL_API and PAYPAL_WWW are added at the
        // end. Every other value is copied from productionUrls, so a change to a shared service
        // has to be made in both methods.
        return MapsKt.mapOf(
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api", ServiceUrls.Companion, "API"),
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api/resources/uat", ServiceUrls.Companion, "API_AUTHENTICATED"),
                create(HttpUrl.Companion, "https://oauth.zalsavel.com", ServiceUrls.Companion, "AUTHORIZATION_SERVICE"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile/v2", ServiceUrls.Companion, "CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile/v2", ServiceUrls.Companion, "DEFERRED_CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile/v2", ServiceUrls.Companion, "ORCHESTRATOR_ORDERS"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepay.com/mobile", ServiceUrls.Companion, "CARD_READER_CONFIGURATION"),
                create(HttpUrl.Companion, "https://card-refund.zalsavel.com", ServiceUrls.Companion, "CARD_REFUND"),
                create(HttpUrl.Companion, "https://cash-register.zalsavel.com", ServiceUrls.Companion, "CASH_REGISTER_SERVICE"),
                create(HttpUrl.Companion, "https://checkout.zalsavel.com/", ServiceUrls.Companion, "CHECKOUT_SERVICE"),
                create(HttpUrl.Companion, "https://document-upload.zalsavel.com/", ServiceUrls.Companion, "DOCUMENT_UPLOAD_SERVICE"),
                create(HttpUrl.Companion, "https://giftcard.zalsavel.com/", ServiceUrls.Companion, "GIFTCARD_SERVICE"),
                create(HttpUrl.Companion, "https://image.zalsavel.com", ServiceUrls.Companion, "IMAGE_SERVICE"),
                create(HttpUrl.Companion, "https://inventory.zalsavel.com", ServiceUrls.Companion, "INVENTORY_SERVICE"),
                create(HttpUrl.Companion, "https://invoice.zalsavel.com/", ServiceUrls.Companion, "INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://klarna.zalsavel.com", ServiceUrls.Companion, "KLARNA_SERVICE"),
                create(HttpUrl.Companion, "https://risk.zalsavel.com/kyc-gap-service", ServiceUrls.Companion, "KYC_GAP_SERVICE"),
                create(HttpUrl.Companion, "https://layouts.zalsavel.com", ServiceUrls.Companion, "LAYOUT_SERVICE"),
                create(HttpUrl.Companion, "https://location.zalsavel.com", ServiceUrls.Companion, "LOCATION_SERVICE"),
                create(HttpUrl.Companion, "https://mobile.zalsavel.com/mobile/resources", ServiceUrls.Companion, "LOGGING_SERVICE"),
                create(HttpUrl.Companion, "https://login.zalsavel.com", ServiceUrls.Companion, "LOGIN_WEB"),
                create(HttpUrl.Companion, "https://reports.zalsavel.com/", ServiceUrls.Companion, "MERCHANT_REPORTS"),
                create(HttpUrl.Companion, "https://oauth.zalsavel.com", ServiceUrls.Companion, "OAUTH2_SERVICE"),
                create(HttpUrl.Companion, "https://paybylink.zalsavel.com/", ServiceUrls.Companion, "PAYBYLINK_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-contact.zalsavel.com", ServiceUrls.Companion, "PAYPAL_CONTACT_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-invoice.zalsavel.com", ServiceUrls.Companion, "PAYPAL_INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://my.zalsavel.com", ServiceUrls.Companion, "PORTAL"),
                create(HttpUrl.Companion, "https://products.zalsavel.com", ServiceUrls.Companion, "PRODUCT_LIBRARY_SERVICE"),
                create(HttpUrl.Companion, "https://product-search.zalsavel.com", ServiceUrls.Companion, "PRODUCT_SEARCH_SERVICE"),
                create(HttpUrl.Companion, "https://purchase-search.zalsavel.com/", ServiceUrls.Companion, "PURCHASE_SEARCH"),
                create(HttpUrl.Companion, "https://purchase.zalsavel.com/", ServiceUrls.Companion, "PURCHASE_SERVICE"),
                create(HttpUrl.Companion, "https://qrc.zalsavel.com", ServiceUrls.Companion, "QRC_SERVICE"),
                create(HttpUrl.Companion, "https://registration.zalsavel.com/", ServiceUrls.Companion, "REGISTRATION_SERVICE"),
                create(HttpUrl.Companion, "https://register.zalsavel.com/", ServiceUrls.Companion, "REGISTRATION_WEB"),
                create(HttpUrl.Companion, "https://business-details.zalsavel.com/", ServiceUrls.Companion, "REGISTRATION_WEB_V2"),
                create(HttpUrl.Companion, "https://attestation.zalsavel.com/", ServiceUrls.Companion, "SAMSUNG_ATTESTATION"),
                create(HttpUrl.Companion, "https://subscription.zalsavel.com/", ServiceUrls.Companion, "SUBSCRIPTION_SERVICE"),
                create(HttpUrl.Companion, "https://tracking.zalsavel.com", ServiceUrls.Companion, "TRACKING"),
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api", ServiceUrls.Companion, "TRANSLATIONS"),
                create(HttpUrl.Companion, "https://shop.zalsavel.com/", ServiceUrls.Companion, "WEBSHOP_SERVICE"),
                create(HttpUrl.Companion, "https://payments-sdk-support.torlatro.com/", ServiceUrls.Companion, "PAYMENTS_SDK_SUPPORT"),
                create(HttpUrl.Companion, "https://api.paypal.com/", ServiceUrls.Companion, "PAYPAL_API"),
                create(HttpUrl.Companion, "https://www.paypal.com/", ServiceUrls.Companion, "PAYPAL_WWW")
        );
    }

    /**
     * Web service URLs of the sandbox environment, including a PayPal host.
     *
     * @return - The service urls by service
     */
    public static final Map sandboxWebUrls() {
        // Lists 11 web-facing sandbox entries and none of the API_AUTHENTICATED, CARD_PAYMENT or
        // reader keys, which live in sandboxApiUrls instead. AUTHORIZATION_SERVICE and
        // OAUTH2_SERVICE share one host here as in the other maps. Its external web page is keyed
        // PAYPAL_WEB, not PAYPAL_WWW as in the other maps that carry such a page, so code that
        // looks up PAYPAL_WWW in this map gets null. CUSTOMER_WEB appears only in this map. Entry
        // order differs from the production and test lists, which affects iteration order only.
        return MapsKt.mapOf(
                create(HttpUrl.Companion, "https://oauth.zettlesandbox.com", ServiceUrls.Companion, "AUTHORIZATION_SERVICE"),
                create(HttpUrl.Companion, "https://oauth.zettlesandbox.com", ServiceUrls.Companion, "OAUTH2_SERVICE"),
                create(HttpUrl.Companion, "https://login.zettlesandbox.com", ServiceUrls.Companion, "LOGIN_WEB"),
                create(HttpUrl.Companion, "https://www.zettlesandbox.com/api", ServiceUrls.Companion, "API"),
                create(HttpUrl.Companion, "https://registration.zettlesandbox.com", ServiceUrls.Companion, "REGISTRATION_SERVICE"),
                create(HttpUrl.Companion, "https://tracking.zettlesandbox.com", ServiceUrls.Companion, "TRACKING"),
                create(HttpUrl.Companion, "https://www.zalsavel.stage.paypal.com", ServiceUrls.Companion, "PAYPAL_WEB"),
                create(HttpUrl.Companion, "https://business-details.zettlesandbox.com", ServiceUrls.Companion, "REGISTRATION_WEB_V2"),
                create(HttpUrl.Companion, "https://register.zettlesandbox.com", ServiceUrls.Companion, "REGISTRATION_WEB"),
                create(HttpUrl.Companion, "https://customer.zettlesandbox.com", ServiceUrls.Companion, "CUSTOMER_WEB"),
                create(HttpUrl.Companion, "https://my.zettlesandbox.com", ServiceUrls.Companion, "PORTAL")
        );
    }

    /**
     * API service URLs of the sandbox environment.
     *
     * @return - The service urls by service
     */
    public static final Map sandboxApiUrls() {
        // Covers 10 API-side sandbox entries and repeats AUTHORIZATION_SERVICE, OAUTH2_SERVICE and
        // TRACKING with the same URLs as sandboxWebUrls. Because the two sandbox maps overlap on
        // those keys, merging them with a later map winning would give the same values either way.
        // CARD_PAYMENT uses the v2 path while DEFERRED_CARD_PAYMENT and CARD_READER_CONFIGURATION
        // stay on the plain mobile path, so here the card payment entries do not share a value.
        // ORCHESTRATOR_ORDERS has its own host rather than the reader host.
        return MapsKt.mapOf(
                create(HttpUrl.Companion, "https://oauth.zettlesandbox.com", ServiceUrls.Companion, "AUTHORIZATION_SERVICE"),
                create(HttpUrl.Companion, "https://oauth.zettlesandbox.com", ServiceUrls.Companion, "OAUTH2_SERVICE"),
                create(HttpUrl.Companion, "https://tracking.zettlesandbox.com", ServiceUrls.Companion, "TRACKING"),
                create(HttpUrl.Companion, "https://payments-sdk-support.zettlesandbox.com", ServiceUrls.Companion, "PAYMENTS_SDK_SUPPORT"),
                create(HttpUrl.Companion, "https://reader-us-west-2.zettlepaysandbox.com/mobile", ServiceUrls.Companion, "DEFERRED_CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://reader-us-west-2.zettlepaysandbox.com/mobile/v2", ServiceUrls.Companion, "CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://orchestrator-us-west-2.sandbox.zettlepaysandbox.com", ServiceUrls.Companion, "ORCHESTRATOR_ORDERS"),
                create(HttpUrl.Companion, "https://reader-us-west-2.zettlepaysandbox.com/mobile", ServiceUrls.Companion, "CARD_READER_CONFIGURATION"),
                create(HttpUrl.Companion, "https://api-m.sandbox.paypal.com", ServiceUrls.Companion, "PAYPAL_API"),
                create(HttpUrl.Companion, "https://www.sandbox.paypal.com", ServiceUrls.Companion, "PAYPAL_WWW")
        );
    }

    /**
     * Service URLs of the test environment.
     *
     * @return - The service urls by service
     */
    public static final Map testUrls() {
        // Mirrors productionUrls key for key and adds MULTISITE_SERVICE, for 41 entries, with
        // values on the test hosts. A few entries (MULTISITE_SERVICE and PURCHASE_SEARCH) use a
        // test domain spelled differently from the rest, so a bulk rename of the main test domain
        // would not reach them. TRANSLATIONS keeps the same URL string as in productionUrls.
        // ORCHESTRATOR_ORDERS uses a separate orchestrator host, while CARD_PAYMENT,
        // DEFERRED_CARD_PAYMENT and CARD_READER_CONFIGURATION share the reader URL.
        return MapsKt.mapOf(
                create(HttpUrl.Companion, "https://secure.izettletest.com/api", ServiceUrls.Companion, "API"),
                create(HttpUrl.Companion, "https://secure.izettletest.com/api/resources", ServiceUrls.Companion, "API_AUTHENTICATED"),
                create(HttpUrl.Companion, "https://oauth.izettletest.com", ServiceUrls.Companion, "AUTHORIZATION_SERVICE"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepaytest.com/mobile", ServiceUrls.Companion, "CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepaytest.com/mobile", ServiceUrls.Companion, "DEFERRED_CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://orchestrator-eu-west-1.stage.izettlepaytest.com", ServiceUrls.Companion, "ORCHESTRATOR_ORDERS"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepaytest.com/mobile", ServiceUrls.Companion, "CARD_READER_CONFIGURATION"),
                create(HttpUrl.Companion, "https://card-refund.izettletest.com", ServiceUrls.Companion, "CARD_REFUND"),
                create(HttpUrl.Companion, "https://cash-register.izettletest.com", ServiceUrls.Companion, "CASH_REGISTER_SERVICE"),
                create(HttpUrl.Companion, "https://checkout.izettletest.com/", ServiceUrls.Companion, "CHECKOUT_SERVICE"),
                create(HttpUrl.Companion, "https://document-upload.izettletest.com/", ServiceUrls.Companion, "DOCUMENT_UPLOAD_SERVICE"),
                create(HttpUrl.Companion, "https://giftcard.izettletest.com/", ServiceUrls.Companion, "GIFTCARD_SERVICE"),
                create(HttpUrl.Companion, "https://image.izettletest.com", ServiceUrls.Companion, "IMAGE_SERVICE"),
                create(HttpUrl.Companion, "https://inventory.izettletest.com", ServiceUrls.Companion, "INVENTORY_SERVICE"),
                create(HttpUrl.Companion, "https://invoice.izettletest.com/", ServiceUrls.Companion, "INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://klarna.izettletest.com", ServiceUrls.Companion, "KLARNA_SERVICE"),
                create(HttpUrl.Companion, "https://risk.izettletest.com/kyc-gap-service", ServiceUrls.Companion, "KYC_GAP_SERVICE"),
                create(HttpUrl.Companion, "https://layouts.izettletest.com", ServiceUrls.Companion, "LAYOUT_SERVICE"),
                create(HttpUrl.Companion, "https://location.izettletest.com", ServiceUrls.Companion, "LOCATION_SERVICE"),
                create(HttpUrl.Companion, "https://mobile.izettletest.com/mobile/resources", ServiceUrls.Companion, "LOGGING_SERVICE"),
                create(HttpUrl.Companion, "https://login.izettletest.com", ServiceUrls.Companion, "LOGIN_WEB"),
                create(HttpUrl.Companion, "https://reports.izettletest.com/", ServiceUrls.Companion, "MERCHANT_REPORTS"),
                create(HttpUrl.Companion, "https://multisite.zettletest.com/", ServiceUrls.Companion, "MULTISITE_SERVICE"),
                create(HttpUrl.Companion, "https://oauth.izettletest.com", ServiceUrls.Companion, "OAUTH2_SERVICE"),
                create(HttpUrl.Companion, "https://paybylink.izettletest.com/", ServiceUrls.Companion, "PAYBYLINK_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-contact.izettletest.com", ServiceUrls.Companion, "PAYPAL_CONTACT_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-invoice.izettletest.com", ServiceUrls.Companion, "PAYPAL_INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://my.izettletest.com", ServiceUrls.Companion, "PORTAL"),
                create(HttpUrl.Companion, "https://products.izettletest.com", ServiceUrls.Companion, "PRODUCT_LIBRARY_SERVICE"),
                create(HttpUrl.Companion, "https://product-search.izettletest.com", ServiceUrls.Companion, "PRODUCT_SEARCH_SERVICE"),
                create(HttpUrl.Companion, "https://purchase-search.zettletest.com/", ServiceUrls.Companion, "PURCHASE_SEARCH"),
                create(HttpUrl.Companion, "https://purchase.izettletest.com/", ServiceUrls.Companion, "PURCHASE_SERVICE"),
                create(HttpUrl.Companion, "https://qrc.izettletest.com", ServiceUrls.Companion, "QRC_SERVICE"),
                create(HttpUrl.Companion, "https://registration.izettletest.com/", ServiceUrls.Companion, "REGISTRATION_SERVICE"),
                create(HttpUrl.Companion, "https://register.izettletest.com/", ServiceUrls.Companion, "REGISTRATION_WEB"),
                create(HttpUrl.Companion, "https://business-details.izettletest.com/", ServiceUrls.Companion, "REGISTRATION_WEB_V2"),
                create(HttpUrl.Companion, "https://attestation.izettletest.com/", ServiceUrls.Companion, "SAMSUNG_ATTESTATION"),
                create(HttpUrl.Companion, "https://subscription.izettletest.com/", ServiceUrls.Companion, "SUBSCRIPTION_SERVICE"),
                create(HttpUrl.Companion, "https://tracking.izettletest.com", ServiceUrls.Companion, "TRACKING"),
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api", ServiceUrls.Companion, "TRANSLATIONS"),
                create(HttpUrl.Companion, "https://shop.izettletest.com/", ServiceUrls.Companion, "WEBSHOP_SERVICE")
        );
    }

    /**
     * Service URLs of the test environment, including PayPal hosts.
     *
     * @return - The service urls by service
     */
    public static final Map testUrlsWithPayPal() {
        // Repeats the 41 test keys with three values changed and three keys appended, for 44
        // entries. API_AUTHENTICATED gains the uat segment, and CARD_PAYMENT and
        // DEFERRED_CARD_PAYMENT gain v2. ORCHESTRATOR_ORDERS stays on its own host, unlike
        // productionUrlsWithPayPal, where it moves to the v2 reader path. PAYMENTS_SDK_SUPPORT,
        // PAYPAL_API and PAYPAL_WWW are added last, and the support host uses the differently
        // spelled test domain. All other values match testUrls, so shared changes belong in both
        // methods.
        return MapsKt.mapOf(
                create(HttpUrl.Companion, "https://secure.izettletest.com/api", ServiceUrls.Companion, "API"),
                create(HttpUrl.Companion, "https://secure.izettletest.com/api/resources/uat", ServiceUrls.Companion, "API_AUTHENTICATED"),
                create(HttpUrl.Companion, "https://oauth.izettletest.com", ServiceUrls.Companion, "AUTHORIZATION_SERVICE"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepaytest.com/mobile/v2", ServiceUrls.Companion, "CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepaytest.com/mobile/v2", ServiceUrls.Companion, "DEFERRED_CARD_PAYMENT"),
                create(HttpUrl.Companion, "https://orchestrator-eu-west-1.stage.izettlepaytest.com", ServiceUrls.Companion, "ORCHESTRATOR_ORDERS"),
                create(HttpUrl.Companion, "https://reader-eu-west-1.izettlepaytest.com/mobile", ServiceUrls.Companion, "CARD_READER_CONFIGURATION"),
                create(HttpUrl.Companion, "https://card-refund.izettletest.com", ServiceUrls.Companion, "CARD_REFUND"),
                create(HttpUrl.Companion, "https://cash-register.izettletest.com", ServiceUrls.Companion, "CASH_REGISTER_SERVICE"),
                create(HttpUrl.Companion, "https://checkout.izettletest.com/", ServiceUrls.Companion, "CHECKOUT_SERVICE"),
                create(HttpUrl.Companion, "https://document-upload.izettletest.com/", ServiceUrls.Companion, "DOCUMENT_UPLOAD_SERVICE"),
                create(HttpUrl.Companion, "https://giftcard.izettletest.com/", ServiceUrls.Companion, "GIFTCARD_SERVICE"),
                create(HttpUrl.Companion, "https://image.izettletest.com", ServiceUrls.Companion, "IMAGE_SERVICE"),
                create(HttpUrl.Companion, "https://inventory.izettletest.com", ServiceUrls.Companion, "INVENTORY_SERVICE"),
                create(HttpUrl.Companion, "https://invoice.izettletest.com/", ServiceUrls.Companion, "INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://klarna.izettletest.com", ServiceUrls.Companion, "KLARNA_SERVICE"),
                create(HttpUrl.Companion, "https://risk.izettletest.com/kyc-gap-service", ServiceUrls.Companion, "KYC_GAP_SERVICE"),
                create(HttpUrl.Companion, "https://layouts.izettletest.com", ServiceUrls.Companion, "LAYOUT_SERVICE"),
                create(HttpUrl.Companion, "https://location.izettletest.com", ServiceUrls.Companion, "LOCATION_SERVICE"),
                create(HttpUrl.Companion, "https://mobile.izettletest.com/mobile/resources", ServiceUrls.Companion, "LOGGING_SERVICE"),
                create(HttpUrl.Companion, "https://login.izettletest.com", ServiceUrls.Companion, "LOGIN_WEB"),
                create(HttpUrl.Companion, "https://reports.izettletest.com/", ServiceUrls.Companion, "MERCHANT_REPORTS"),
                create(HttpUrl.Companion, "https://multisite.zettletest.com/", ServiceUrls.Companion, "MULTISITE_SERVICE"),
                create(HttpUrl.Companion, "https://oauth.izettletest.com", ServiceUrls.Companion, "OAUTH2_SERVICE"),
                create(HttpUrl.Companion, "https://paybylink.izettletest.com/", ServiceUrls.Companion, "PAYBYLINK_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-contact.izettletest.com", ServiceUrls.Companion, "PAYPAL_CONTACT_SERVICE"),
                create(HttpUrl.Companion, "https://paypal-invoice.izettletest.com", ServiceUrls.Companion, "PAYPAL_INVOICE_SERVICE"),
                create(HttpUrl.Companion, "https://my.izettletest.com", ServiceUrls.Companion, "PORTAL"),
                create(HttpUrl.Companion, "https://products.izettletest.com", ServiceUrls.Companion, "PRODUCT_LIBRARY_SERVICE"),
                create(HttpUrl.Companion, "https://product-search.izettletest.com", ServiceUrls.Companion, "PRODUCT_SEARCH_SERVICE"),
                create(HttpUrl.Companion, "https://purchase-search.zettletest.com/", ServiceUrls.Companion, "PURCHASE_SEARCH"),
                create(HttpUrl.Companion, "https://purchase.izettletest.com/", ServiceUrls.Companion, "PURCHASE_SERVICE"),
                create(HttpUrl.Companion, "https://qrc.izettletest.com", ServiceUrls.Companion, "QRC_SERVICE"),
                create(HttpUrl.Companion, "https://registration.izettletest.com/", ServiceUrls.Companion, "REGISTRATION_SERVICE"),
                create(HttpUrl.Companion, "https://register.izettletest.com/", ServiceUrls.Companion, "REGISTRATION_WEB"),
                create(HttpUrl.Companion, "https://business-details.izettletest.com/", ServiceUrls.Companion, "REGISTRATION_WEB_V2"),
                create(HttpUrl.Companion, "https://attestation.izettletest.com/", ServiceUrls.Companion, "SAMSUNG_ATTESTATION"),
                create(HttpUrl.Companion, "https://subscription.izettletest.com/", ServiceUrls.Companion, "SUBSCRIPTION_SERVICE"),
                create(HttpUrl.Companion, "https://tracking.izettletest.com", ServiceUrls.Companion, "TRACKING"),
                create(HttpUrl.Companion, "https://secure.zalsavel.com/api", ServiceUrls.Companion, "TRANSLATIONS"),
                create(HttpUrl.Companion, "https://shop.izettletest.com/", ServiceUrls.Companion, "WEBSHOP_SERVICE"),
                create(HttpUrl.Companion, "https://payments-sdk-support.zettletest.com/", ServiceUrls.Companion, "PAYMENTS_SDK_SUPPORT"),
                create(HttpUrl.Companion, "https://api.test66.stage.paypal.com/", ServiceUrls.Companion, "PAYPAL_API"),
                create(HttpUrl.Companion, "https://www.test66.stage.paypal.com/", ServiceUrls.Companion, "PAYPAL_WWW")
        );
    }
}
