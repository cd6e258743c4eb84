/*
 * Lists currencies as enum constants, each holding a numeric code, a count of minor-unit digits
 * and an optional display symbol. The numeric code is exposed as a string, the digit count is
 * passed through for display except for one currency that is overridden to zero, and the symbol
 * falls back to the constant's name when absent. Callers get everything from the constants
 * themselves, with no lookup state and no required call order.
 */
package com.belrono.finance.models

/**
 * The isoExponent values in the table are 0, 2, 3 or 4. They are the digits after the decimal
 * point, so JPY amounts have none and BHD amounts have three. The symbol defaults to null when
 * omitted, and several currencies share the same symbol.
 */
enum class Currency(
    val numericCode: Int,
    val isoExponent: Int,
    val symbol: String? = null
) {

    /**
     * Constants are grouped alphabetically by name, so ordinal and values() order follow that
     * order. Inserting a constant shifts the ordinal of every later one.
     */
    AED(784, 2, "د.إ"),
    AFN(971, 2, "؋"),
    ALL(8, 2, "L"),
    AMD(51, 2, "֏"),
    ANG(532, 2, "ƒ"),
    AOA(973, 2, "Kz"),
    ARS(32, 2, "$"),
    AUD(36, 2, "$"),
    AWG(533, 2, "ƒ"),
    AZN(944, 2, "₼"),

    BAM(977, 2, "KM"),
    BBD(52, 2, "Bds$"),
    BDT(50, 2, "৳"),
    BGN(975, 2, "Лв."),
    BHD(48, 3, "د.ب"),
    BIF(108, 0, "FBu"),
    BMD(60, 2, "$"),
    BND(96, 2, "B$"),
    BOB(68, 2, "Bs"),
    BOV(984, 2, "\$b"),
    BRL(986, 2, "R$"),
    BSD(44, 2, "$"),
    BTN(64, 2, null),
    BWP(72, 2, "P"),
    BYN(933, 2, "BYN"),
    BZD(84, 2, "BZ$"),

    CAD(124, 2, "$"),
    CDF(976, 2, "FC"),
    CHE(947, 2, ""),
    CHF(756, 2, "CHF"),
    CHW(948, 2, null),
    CLF(990, 4, "$"),
    CLP(152, 0, null),
    CNY(156, 2, "¥"),
    COP(170, 2, null),
    COU(970, 2, null),
    CRC(188, 2, "₡"),
    CUC(931, 2, "₱"),
    CUP(192, 2, "₱"),
    CVE(132, 2, null),
    CZK(203, 2, "Kč"),

    DJF(262, 0, null),
    DKK(208, 2, "kr"),
    DOP(214, 2, "RD$"),
    DZD(12, 2, null),

    EGP(818, 2, "£"),
    ERN(232, 2, null),
    ETB(230, 2, null),
    EUR(978, 2, "€"),

    FJD(242, 2, "$"),
    FKP(238, 2, "£"),

    GBP(826, 2, "£"),
    GEL(981, 2, null),
    GHS(936, 2, null),
    GIP(292, 2, "£"),
    GMD(270, 2, null),
    GNF(324, 0, null),
    GTQ(320, 2, "Q"),
    GYD(328, 2, "$"),

    HKD(344, 2, "$"),
    HNL(340, 2, "L"),
    HRK(191, 2, "kn"),
    HTG(332, 2, null),
    HUF(348, 2, "Ft"),

    IDR(360, 2, "Rp"),
    ILS(376, 2, "₪"),
    INR(356, 2, null),
    IQD(368, 3, null),
    IRR(364, 2, "﷼"),
    ISK(352, 0, "kr"),

    JMD(388, 2, "J$"),
    JOD(400, 3, null),
    JPY(392, 0, "¥"),

    KES(404, 2, null),
    KGS(417, 2, "лв"),
    KHR(116, 2, "៛"),
    KMF(174, 0, null),
    KPW(408, 2, "₩"),
    KRW(410, 0, "₩"),
    KWD(414, 3, null),
    KYD(136, 2, "$"),
    KZT(398, 2, "лв"),

    LAK(418, 2, "₭"),
    LBP(422, 2, "£"),
    LKR(144, 2, "Rs"),
    LRD(430, 2, "$"),
    LSL(426, 2, null),
    LYD(434, 3, null),

    MAD(504, 2, null),
    MDL(498, 2, null),
    MGA(969, 2, null),
    MKD(807, 2, "ден"),
    MMK(104, 2, null),
    MNT(496, 2, "₮"),
    MOP(446, 2, null),
    MRU(929, 2, null),
    MUR(480, 2, null),
    MVR(462, 2, null),
    MWK(454, 2, null),
    MXN(484, 2, null),
    MXV(979, 2, null),
    MYR(458, 2, null),
    MZN(943, 2, null),

    NAD(516, 2, null),
    NGN(566, 2, null),
    NIO(558, 2, null),
    NOK(578, 2, null),
    NPR(524, 2, null),
    NZD(554, 2, null),

    OMR(512, 3, null),

    PAB(590, 2, null),
    PEN(604, 2, null),
    PGK(598, 2, null),
    PHP(608, 2, null),
    PKR(586, 2, null),
    PLN(985, 2, null),
    PYG(600, 0, null),

    QAR(634, 2, null),

    RON(946, 2, null),
    RSD(941, 2, null),
    RUB(643, 2, null),
    RWF(646, 0, null),

    SAR(682, 2, null),
    SBD(90, 2, null),
    SCR(690, 2, null),
    SDG(938, 2, null),
    SEK(752, 2, null),
    SGD(702, 2, null),
    SHP(654, 2, null),
    SLL(694, 2, null),
    SOS(706, 2, null),
    SRD(968, 2, null),
    SSP(728, 2, null),
    STN(930, 2, null),
    SVC(222, 2, null),
    SYP(760, 2, null),
    SZL(748, 2, null),

    THB(764, 2, null),
    TJS(972, 2, null),
    TMT(934, 2, null),
    TND(788, 3, null),
    TOP(776, 2, null),
    TRY(949, 2, null),
    TTD(780, 2, null),
    TWD(901, 2, null),
    TZS(834, 2, null),

    UAH(980, 2, null),
    UGX(800, 0, null),
    USD(840, 2, null),
    USN(997, 2, null),
    UYI(940, 0, null),
    UYU(858, 2, null),
    UYW(927, 4, null),
    UZS(860, 2, null),

    VED(926, 2, null),
    VES(928, 2, null),
    VND(704, 0, null),
    VUV(548, 0, null),

    WST(882, 2, null),

    XCD(951, 2, null),
    XOF(952, 0, null),
    XPF(953, 0, null),

    YER(886, 2, null),

    ZAR(710, 2, null),
    ZMW(967, 2, null),
    ZWL(932, 2, null);

    /**
     * Plain decimal conversion with no zero padding, so ALL(8) yields "8", not "008".
     */
    val code: String get() = numericCode.toString()

    // HUF is shown without minor units in the UI
    val uiExponent: Int get() = if (this == HUF) 0 else isoExponent

    /**
     * Both null and empty symbols fall back to the constant's name, so BTN gives "BTN" while EUR
     * gives its symbol.
     */
    fun symbolOrName(): String = if (symbol.isNullOrEmpty()) name else symbol

    companion object
}
