/*
 * Localized text lookups that also carry the RewardsProvider members, so one implementation serves
 * both. Most methods take no argument and return a fixed String. The rest either fill one or two
 * String values into a text, or turn a CountryCode, a boolean, a PaymentType.Method or a
 * SpainIdType into text.
 */
package com.valsalia.domain.service;

import com.valsalia.core.common.CountryCode;
import com.valsalia.domain.PaymentType;
import com.valsalia.domain.SpainIdType;
import com.valsalia.domain.interactor.rewards.RewardsProvider;

public interface LocalizedStrings extends RewardsProvider {
    String countryName(CountryCode code);

    /**
     * Maps either boolean value to text, so an implementation must cover both true and false.
     */
    String flagText(boolean flag);

    String getVatNumber();

    /**
     * The only member returning a boolean rather than a String.
     */
    boolean isEnabledA();

    String paymentMethodName(PaymentType.Method method);

    String spainIdTypeName(SpainIdType type);

    String textA();

    /**
     * Fills one String into its text; textB0, textBArg, textLArg, textS and textZArg take one
     * String the same way.
     */
    String textA0(String value);

    String textB();

    String textB0(String value);

    String textBArg(String arg);

    String textB1();

    String textC();

    String textC1();

    String textC2();

    String textD();

    String textD0();

    String textD1();

    String textE();

    String textE0();

    String textE1();

    String textE2();

    String textF();

    String textF0();

    String textF1();

    String textF2();

    String textG();

    String textG0();

    String textG1();

    String textG2();

    String textH();

    String textH0();

    String textH1();

    String textH2();

    String textI();

    String textI0();

    String textI1();

    String textI2();

    String textJ();

    String textJ1();

    String textJ2();

    String textK();

    String textK1();

    String textK2();

    String textL();

    String textLArg(String arg);

    String textL1();

    String textM();

    String textM1();

    String textN();

    String textN1();

    String textO();

    String textO1();

    String textP();

    String textP1();

    String textP2();

    String textQ();

    String textQ1();

    String textQ2();

    String textR();

    /**
     * The only two-argument member; both parameters are String, so swapped arguments still
     * compile.
     */
    String textRPair(String first, String second);

    String textR1();

    String textS(String value);

    String textS1();

    String textS2();

    String textT();

    String textT1();

    String textT2();

    String textU();

    String textU1();

    String textU2();

    String textV();

    String textV1();

    String textV2();

    String textW();

    String textW1();

    String textW2();

    String textX();

    String textX1();

    String textX2();

    String textY();

    String textY1();

    String textY2();

    String textZ();

    String textZArg(String arg);

    String textZ1();
}
