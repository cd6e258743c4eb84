// Stand-in for the UnionPay contactless kernel (proprietary, obfuscated, no public artifact): its error codes, as
// far as the app's APDU/TLV parsers name them.
package com.unionpay.kernel.c;

public enum OooO0OO {
    PARSE_RESPONSE_ERROR,
    NO_RESPONSE
}
