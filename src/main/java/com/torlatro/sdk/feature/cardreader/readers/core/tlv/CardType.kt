/*
 * Pairs each card brand with a display type, a RID and a pix string; entries sharing a RID differ
 * by pix, ELO_CREDIT_VISA and ELO_DEBIT_VISA use the VISA RID, and type text repeats, since four
 * entries use ELO.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.tlv

internal enum class CardType(val type: String, val rid: RID, val pix: String) {
    VISA("VISA", RID.VISA, "1010"),
    MASTERCARD("MASTERCARD", RID.MASTERCARD, "1010"),
    MAESTRO("MAESTRO", RID.MASTERCARD, "3060"),
    AMERICAN_EXPRESS("AMERICAN EXPRESS", RID.AMEX, "01"),
    CB("CB", RID.CARTES_BANCAIRES, ""),
    JCB("JCB", RID.JCB, "1010"),
    DINERS("DINERS", RID.DINERS, "3010"),
    UNION_PAY("UNION PAY", RID.UNION_PAY, "01010"),
    GIROCARD("GIROCARD", RID.GIROCARD, ""),
    V_PAY("V PAY", RID.VISA, "2020"),
    VISA_ELECTRON("VISA ELECTRON", RID.VISA, "2010"),
    ELO_CREDIT("ELO", RID.ELO, "1010"),
    ELO_DEBIT("ELO", RID.ELO, "2010"),
    ELO_CREDIT_VISA("ELO", RID.VISA, "05076010"),
    ELO_DEBIT_VISA("ELO", RID.VISA, "05076020"),
}
