/*
 * Holds only hard-coded int values as public static fields, with no methods and no response data.
 * They fall in five letter series: PAYMENT_A to Z, PAYMENT_A0 to Z0, payment_a to z, payment_a0 to
 * z0 and payment_a1 to s1. Though written side by side by letter, the series still form one
 * strictly rising sequence by value, so every value is distinct. Callers read a field by name; the
 * values are set when the class is first initialized.
 */
package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Abstract so it cannot be created with new; its fields are not final, so they are read at run
 * time, can be reassigned by any code and cannot serve as switch case labels.
 */
public abstract class PaymentResponse {
    /**
     * Each uppercase letter pairs a plain field with a 0-suffixed one, but their values are far
     * apart: PAYMENT_A is 2131953585 while PAYMENT_A0 is 2131953938. The plain series ends at
     * PAYMENT_Z, 2131953640, below every 0-suffixed value.
     */
    public static int PAYMENT_A = 2131953585;
    public static int PAYMENT_A0 = 2131953938;
    public static int PAYMENT_B = 2131953588;
    public static int PAYMENT_B0 = 2131953941;
    public static int PAYMENT_C = 2131953592;
    public static int PAYMENT_C0 = 2131953947;
    public static int PAYMENT_D = 2131953595;
    public static int PAYMENT_D0 = 2131953950;
    public static int PAYMENT_E = 2131953598;
    public static int PAYMENT_E0 = 2131954035;
    public static int PAYMENT_F = 2131953599;
    public static int PAYMENT_F0 = 2131954036;
    public static int PAYMENT_G = 2131953600;
    public static int PAYMENT_G0 = 2131954037;
    public static int PAYMENT_H = 2131953601;
    public static int PAYMENT_H0 = 2131954038;
    public static int PAYMENT_I = 2131953602;
    public static int PAYMENT_I0 = 2131954039;
    public static int PAYMENT_J = 2131953604;
    public static int PAYMENT_J0 = 2131954048;
    public static int PAYMENT_K = 2131953605;
    public static int PAYMENT_K0 = 2131954061;
    public static int PAYMENT_L = 2131953606;
    public static int PAYMENT_L0 = 2131954171;
    public static int PAYMENT_M = 2131953607;
    public static int PAYMENT_M0 = 2131954172;
    public static int PAYMENT_N = 2131953609;
    public static int PAYMENT_N0 = 2131954173;
    public static int PAYMENT_O = 2131953610;
    public static int PAYMENT_O0 = 2131954231;
    public static int PAYMENT_P = 2131953611;
    public static int PAYMENT_P0 = 2131954235;
    public static int PAYMENT_Q = 2131953612;
    public static int PAYMENT_Q0 = 2131954255;
    public static int PAYMENT_R = 2131953613;
    public static int PAYMENT_R0 = 2131954375;
    public static int PAYMENT_S = 2131953614;
    public static int PAYMENT_S0 = 2131954377;
    public static int PAYMENT_T = 2131953615;
    public static int PAYMENT_T0 = 2131954399;
    /**
     * The step between letters varies, for example PAYMENT_T 2131953615 to PAYMENT_U 2131953621,
     * so a value cannot be inferred from its neighbours.
     */
    public static int PAYMENT_U = 2131953621;
    public static int PAYMENT_U0 = 2131954400;
    public static int PAYMENT_V = 2131953625;
    public static int PAYMENT_V0 = 2131954403;
    public static int PAYMENT_W = 2131953630;
    public static int PAYMENT_W0 = 2131954404;
    public static int PAYMENT_X = 2131953632;
    public static int PAYMENT_X0 = 2131954406;
    public static int PAYMENT_Y = 2131953633;
    public static int PAYMENT_Y0 = 2131954407;
    public static int PAYMENT_Z = 2131953640;
    public static int PAYMENT_Z0 = 2131954411;
    /**
     * Lowercase letters come in triples, plain, 0 and 1, up to payment_s; the 1-suffixed series
     * runs from payment_a1 at 2131954412 to payment_s1 at 2131954586.
     */
    public static int payment_a = 2131951661;
    public static int payment_a0 = 2131953669;
    public static int payment_a1 = 2131954412;
    public static int payment_b = 2131951662;
    public static int payment_b0 = 2131953672;
    public static int payment_b1 = 2131954477;
    public static int payment_c = 2131951708;
    public static int payment_c0 = 2131953675;
    public static int payment_c1 = 2131954478;
    public static int payment_d = 2131951709;
    public static int payment_d0 = 2131953678;
    public static int payment_d1 = 2131954479;
    public static int payment_e = 2131951804;
    public static int payment_e0 = 2131953679;
    public static int payment_e1 = 2131954480;
    public static int payment_f = 2131951818;
    public static int payment_f0 = 2131953680;
    public static int payment_f1 = 2131954481;
    public static int payment_g = 2131951819;
    public static int payment_g0 = 2131953681;
    public static int payment_g1 = 2131954482;
    public static int payment_h = 2131951821;
    public static int payment_h0 = 2131953686;
    public static int payment_h1 = 2131954490;
    public static int payment_i = 2131951822;
    public static int payment_i0 = 2131953697;
    public static int payment_i1 = 2131954495;
    public static int payment_j = 2131952325;
    public static int payment_j0 = 2131953698;
    public static int payment_j1 = 2131954496;
    public static int payment_k = 2131952330;
    public static int payment_k0 = 2131953700;
    public static int payment_k1 = 2131954497;
    public static int payment_l = 2131952561;
    public static int payment_l0 = 2131953703;
    public static int payment_l1 = 2131954499;
    public static int payment_m = 2131952620;
    public static int payment_m0 = 2131953708;
    public static int payment_m1 = 2131954500;
    public static int payment_n = 2131952622;
    public static int payment_n0 = 2131953713;
    public static int payment_n1 = 2131954501;
    public static int payment_o = 2131952635;
    public static int payment_o0 = 2131953714;
    public static int payment_o1 = 2131954502;
    public static int payment_p = 2131952637;
    public static int payment_p0 = 2131953717;
    public static int payment_p1 = 2131954504;
    public static int payment_q = 2131952639;
    public static int payment_q0 = 2131953718;
    public static int payment_q1 = 2131954573;
    public static int payment_r = 2131952649;
    public static int payment_r0 = 2131953821;
    public static int payment_r1 = 2131954576;
    public static int payment_s = 2131952651;
    public static int payment_s0 = 2131953838;
    public static int payment_s1 = 2131954586;
    /**
     * From payment_t on there is no 1-suffixed partner, so these letters have two fields each.
     */
    public static int payment_t = 2131953477;
    public static int payment_t0 = 2131953845;
    public static int payment_u = 2131953543;
    public static int payment_u0 = 2131953846;
    public static int payment_v = 2131953579;
    public static int payment_v0 = 2131953895;
    public static int payment_w = 2131953580;
    public static int payment_w0 = 2131953906;
    public static int payment_x = 2131953581;
    public static int payment_x0 = 2131953907;
    public static int payment_y = 2131953582;
    public static int payment_y0 = 2131953908;
    public static int payment_z = 2131953583;
    /**
     * payment_z0, 2131953909, closes the lowercase-0 series. By value the series chain as
     * payment_a to z, PAYMENT_A to Z, payment_a0 to z0, PAYMENT_A0 to Z0, then payment_a1 to s1;
     * at the last join PAYMENT_Z0 is 2131954411 and payment_a1 is 2131954412.
     */
    public static int payment_z0 = 2131953909;
}
