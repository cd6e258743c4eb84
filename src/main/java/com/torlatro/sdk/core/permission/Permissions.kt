package com.torlatro.sdk.core.permission

/**
 * The runtime permissions the SDK asks the merchant for.
 */
interface Permissions {

    /** One SDK permission; it is held when any of its Android permission names ([keys]) is granted. */
    interface Permission {
        val keys: List<String>
    }
}
