package com.valsalia.domain.service;

import com.valsalia.core.common.CountryCode;
import com.valsalia.domain.PaymentType;
import com.valsalia.domain.SpainIdType;
import com.valsalia.domain.interactor.rewards.DiscountNameResolver;

/**
 * Strings for printing, also resolving discount names through DiscountNameResolver. Most members
 * take no arguments; some depend on a country code, payment method, Spain ID type, flag or string
 * argument.
 */
public interface PrinterResources extends DiscountNameResolver {
    String A();

    String A0(String str);

    String B();

    String B0(String str);

    String C();

    String C0(SpainIdType spainIdType);

    String D0();

    String E();

    String E0();

    String F();

    String F0();

    String G();

    String G0();

    String H();

    String H0();

    String I();

    String I0();

    String J();

    String J0(CountryCode countryCode);

    String K();

    String L();

    String N();

    String O(boolean z);

    String P();

    String Q();

    String R();

    String S(String str);

    String T();

    String U();

    String V();

    String W();

    String X();

    String Y();

    String Z();

    /**
     * The only member that returns boolean rather than String.
     */
    boolean a0();

    String b(String str);

    String b0();

    String c();

    String c0();

    String d();

    String d0();

    String e();

    String e0();

    String f();

    String f0();

    String g();

    String g0();

    String getVatNumber();

    String h();

    String h0();

    String i();

    String i0();

    String j();

    String j0();

    String k();

    String k0();

    String l(String str);

    String l0();

    String m();

    String m0();

    String n();

    String n0(PaymentType.Method method);

    String o();

    String o0();

    String p();

    String p0();

    String q();

    String q0();

    String r(String str, String str2);

    String r0();

    String s();

    String s0();

    String t();

    String t0();

    String u();

    String u0();

    String v();

    String v0();

    String w();

    String w0();

    String x();

    String x0();

    String y();

    String y0();

    String z(String str);

    String z0();
}
