package com.valsalia.presentantion.paymentsystem;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class PaymentCardUtils {
    private static final Regex lastFourDigitsRegex = new Regex("\\d{4}$");

    /**
     * Returns the last four characters if the string ends with four digits.
     *
     * @param cardNumber A string which should contain a full or partial card number.
     * @return The last four digits of a card number, or the original string if it doesn't end with four digits.
     */
    public static final String lastFourDigits(String cardNumber) {
        // A null input comes back as null. For example, "**** 9876" gives "9876" and "12345" gives
        // "2345", while "123" or "12ab" are returned unchanged.
        if (cardNumber != null && lastFourDigitsRegex.containsMatchIn(cardNumber)) {
            return StringsKt.takeLast(cardNumber, 4);
        } else {
            return cardNumber;
        }
    }
}
