/*
 * Loyalty modes. parse returns BONUS for any unrecognised or null name.
 */
package com.valsalia.loyversecommon.data;

public enum LoyaltyType {

    BONUS,
    NONE;

    public static LoyaltyType parse(String loyaltyTypeName) {
        for (LoyaltyType type : LoyaltyType.values()) {
            if (type.name().equals(loyaltyTypeName))
                return type;
        }
        return BONUS;
    }
}
