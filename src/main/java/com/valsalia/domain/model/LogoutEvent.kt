/*
 * Lists the events that can end a logged-in session.
 */
package com.valsalia.domain.model

enum class LogoutEvent {
    OUTLET_OR_CACH_REGISTER_DELETED,
    DEVICE_UNASSIGNED,
    BAD_COOKIE_AUTH,
    ACCOUNT_VOIDED
}
