/*
 * Maps a card scheme name to a CardIcons icon constant; the three ELO names share one icon, and
 * null or unrecognised names get the generic icon.
 */
package app.ui.support;

import com.torlatro.sdk.feature.cardreader.ui.CardIcons;

public abstract class CardSchemeMapper {
    public static final int cardSchemeFromName(String schemeName) {
        if (schemeName != null) {
            // Matching is exact and case-sensitive, so "visa" or "Visa" falls back to the generic
            // icon.
            switch (schemeName) {
                case "UNION_PAY": return CardIcons.cardUnionPay;
                case "MASTERCARD": return CardIcons.cardMastercard;
                case "VISA_ELECTRON": return CardIcons.cardVisaElectron;
                case "JCB": return CardIcons.cardJcb;
                case "ELO": 
                case "ELO_CREDIT": 
                case "ELO_DEBIT": return CardIcons.cardElo;
                case "MAESTRO": return CardIcons.cardMaestro;
                case "VISA": return CardIcons.cardVisa;
                case "AMERICAN_EXPRESS": return CardIcons.cardAmericanExpress;
                case "CARNET": return CardIcons.cardCarnet;
                case "V_PAY": return CardIcons.cardVPay;
                case "DINERS": return CardIcons.cardDiners;
                case "UNKNOWN": return CardIcons.cardGeneric;
            }
        }
        // Reached for null and for any name with no case above.
        return CardIcons.cardGeneric;
    }
}
