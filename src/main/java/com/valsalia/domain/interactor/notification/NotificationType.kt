/*
 * Defines a closed set of singleton notification kinds and converts incoming notification names
 * into them through parse. The sealed hierarchy lets callers branch over every kind without an
 * else case. parse never yields UnmappedNotification: any name outside its table throws
 * IllegalArgumentException, so callers must be ready to catch it.
 */
package com.valsalia.domain.interactor.notification

import java.util.Locale

/**
 * Every subtype is an object, so kinds compare by identity and parse returns the same shared
 * instance for a given name.
 */
sealed class NotificationType {
    /**
     * parse returns this object for both OUTLETS_DELETED and OUTLET_UPDATED.
     */
    object OutletsDeleted : NotificationType()
    object NewOutdatedInfo : NotificationType()
    object MerchantsUpdated : NotificationType()
    object PredefinedTicketsUpdated : NotificationType()
    object SaleTabUpdated : NotificationType()
    object SaleEventSend : NotificationType()
    object PaymentTypesUpdated : NotificationType()
    object ProfileUpdated : NotificationType()
    object MerchantHintStatusToUpdate : NotificationType()
    object RolesUpdated : NotificationType()
    object WaresUpdated : NotificationType()
    object ModifiersUpdated : NotificationType()
    object UnmappedNotification : NotificationType()
    object FavouritesUpdated : NotificationType()
    object NewUnreadRecalls : NotificationType()
    object SendReceiptToEmailEventUpdated : NotificationType()
    object KitchenPrinterUpdated : NotificationType()
    object EmailConfirmed : NotificationType()
    object ClientBaseUpdated : NotificationType()
    object CashRegistersUpdated : NotificationType()
    object CategoriesUpdated : NotificationType()
    object CustomerDisplayUpdated : NotificationType()
    /**
     * parse returns this object for DINING_OPTIONS_UPDATED; no accepted name mentions BrivoTra.
     */
    object BrivoTraUpdated : NotificationType()
    object DiscountsUpdated : NotificationType()

    companion object {
        /**
         * Upper-casing with Locale.ENGLISH keeps matching independent of the device locale: under
         * a Turkish default, "client_base_updated" would turn its i into a dotted capital and miss
         * CLIENT_BASE_UPDATED. No trimming happens, so " WARES_UPDATED" with a leading space
         * throws.
         */
        fun parse(notification: String): NotificationType = when (notification.uppercase(Locale.ENGLISH)) {
            "ROLES_UPDATED" -> RolesUpdated
            "SEND_RECEIPT_TO_EMAIL_EVENT_UPDATED" -> SendReceiptToEmailEventUpdated
            "CLIENT_BASE_UPDATED" -> ClientBaseUpdated
            "KITCHEN_PRINTER_UPDATED" -> KitchenPrinterUpdated
            "CUSTOMER_DISPLAY_UPDATED" -> CustomerDisplayUpdated
            "MODIFIERS_UPDATED" -> ModifiersUpdated
            "PREDEFINED_TICKETS_UPDATED" -> PredefinedTicketsUpdated
            "OUTLETS_DELETED" -> OutletsDeleted
            "PROFILE_UPDATED" -> ProfileUpdated
            "FAVOURITES_UPDATED" -> FavouritesUpdated
            "OUTLET_UPDATED" -> OutletsDeleted
            "CATEGORIES_UPDATED" -> CategoriesUpdated
            "SALE_TAB_UPDATED" -> SaleTabUpdated
            "SALE_EVENT_SEND" -> SaleEventSend
            "HAS_MERCHANT_HINT_STATUS_TO_UPDATE" -> MerchantHintStatusToUpdate
            "NEW_OUTDATED_INFO" -> NewOutdatedInfo
            "PAYMENT_TYPES_UPDATED" -> PaymentTypesUpdated
            "CASH_REGISTERS_UPDATED" -> CashRegistersUpdated
            "EMAIL_CONFIRMED" -> EmailConfirmed
            "MERCHANTS_UPDATED" -> MerchantsUpdated
            "NEW_UNREAD_RECALLS" -> NewUnreadRecalls
            "WARES_UPDATED" -> WaresUpdated
            "DINING_OPTIONS_UPDATED" -> BrivoTraUpdated
            "DISCOUNTS_UPDATED" -> DiscountsUpdated
            else -> throw IllegalArgumentException("unknown notificationType: $notification")
        }
    }
}
