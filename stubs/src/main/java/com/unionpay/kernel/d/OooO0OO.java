// Stand-in for the UnionPay contactless kernel (proprietary, obfuscated, no public artifact): a checked exception
// carrying one of the kernel's error codes.
package com.unionpay.kernel.d;

public class OooO0OO extends Exception {
    public OooO0OO(com.unionpay.kernel.c.OooO0OO code) {
        super(String.valueOf(code));
    }
}
