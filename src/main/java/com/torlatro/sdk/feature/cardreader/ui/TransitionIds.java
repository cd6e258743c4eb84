/*
 * Keeps transition ids as public static ints in two groups: hard-coded values in four letter
 * series, and named members that copy ids from com.valsalia.R.transition. The hard-coded values
 * lie between 2132148224 and 2132148314 in one strictly rising sequence, so no two are equal. The
 * class has no logic; all fields are set in source order when it is first initialized, and callers
 * read them by name.
 */
package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Abstract so it cannot be created with new; its fields are not final, so callers read the current
 * value at run time, any code can reassign one, and none can be a switch case label or annotation
 * value.
 */
public abstract class TransitionIds {
    /**
     * Uppercase values step by exactly one per letter, from 2132148253 at A to 2132148278 at Z;
     * the 0-suffixed partners run on their own count from TRANSITION_A0 at 2132148305 to
     * TRANSITION_J0 at 2132148314.
     */
    public static int TRANSITION_A = 2132148253;
    public static int TRANSITION_A0 = 2132148305;
    public static int TRANSITION_B = 2132148254;
    public static int TRANSITION_B0 = 2132148306;
    public static int TRANSITION_C = 2132148255;
    public static int TRANSITION_C0 = 2132148307;
    public static int TRANSITION_D = 2132148256;
    public static int TRANSITION_D0 = 2132148308;
    public static int TRANSITION_E = 2132148257;
    public static int TRANSITION_E0 = 2132148309;
    public static int TRANSITION_F = 2132148258;
    public static int TRANSITION_F0 = 2132148310;
    public static int TRANSITION_G = 2132148259;
    public static int TRANSITION_G0 = 2132148311;
    public static int TRANSITION_H = 2132148260;
    public static int TRANSITION_H0 = 2132148312;
    public static int TRANSITION_I = 2132148261;
    public static int TRANSITION_I0 = 2132148313;
    public static int TRANSITION_J = 2132148262;
    public static int TRANSITION_J0 = 2132148314;
    public static int TRANSITION_K = 2132148263;
    /**
     * The 0-suffixed uppercase series stops at J0, so from TRANSITION_K onward each letter has a
     * single field.
     */
    public static int TRANSITION_L = 2132148264;
    public static int TRANSITION_M = 2132148265;
    public static int TRANSITION_N = 2132148266;
    public static int TRANSITION_O = 2132148267;
    public static int TRANSITION_P = 2132148268;
    public static int TRANSITION_Q = 2132148269;
    public static int TRANSITION_R = 2132148270;
    public static int TRANSITION_S = 2132148271;
    public static int TRANSITION_T = 2132148272;
    public static int TRANSITION_U = 2132148273;
    public static int TRANSITION_V = 2132148274;
    public static int TRANSITION_W = 2132148275;
    public static int TRANSITION_X = 2132148276;
    public static int TRANSITION_Y = 2132148277;
    public static int TRANSITION_Z = 2132148278;
    /**
     * Lowercase plain values start at 2132148224 for transition_a and end at 2132148252 for
     * transition_z; the 0-suffixed ones run by one from 2132148279 to 2132148304, directly after
     * TRANSITION_Z at 2132148278.
     */
    public static int transition_a = 2132148224;
    public static int transition_a0 = 2132148279;
    public static int transition_b = 2132148225;
    public static int transition_b0 = 2132148280;
    public static int transition_c = 2132148226;
    public static int transition_c0 = 2132148281;
    /**
     * transition_d is 2132148230, four above transition_c at 2132148226; the three values in
     * between belong to no field here, and from d to z the step is again one.
     */
    public static int transition_d = 2132148230;
    public static int transition_d0 = 2132148282;
    public static int transition_e = 2132148231;
    public static int transition_e0 = 2132148283;
    public static int transition_f = 2132148232;
    public static int transition_f0 = 2132148284;
    public static int transition_g = 2132148233;
    public static int transition_g0 = 2132148285;
    public static int transition_h = 2132148234;
    public static int transition_h0 = 2132148286;
    public static int transition_i = 2132148235;
    public static int transition_i0 = 2132148287;
    public static int transition_j = 2132148236;
    public static int transition_j0 = 2132148288;
    public static int transition_k = 2132148237;
    public static int transition_k0 = 2132148289;
    public static int transition_l = 2132148238;
    public static int transition_l0 = 2132148290;
    public static int transition_m = 2132148239;
    public static int transition_m0 = 2132148291;
    public static int transition_n = 2132148240;
    public static int transition_n0 = 2132148292;
    public static int transition_o = 2132148241;
    public static int transition_o0 = 2132148293;
    public static int transition_p = 2132148242;
    public static int transition_p0 = 2132148294;
    public static int transition_q = 2132148243;
    public static int transition_q0 = 2132148295;
    public static int transition_r = 2132148244;
    public static int transition_r0 = 2132148296;
    public static int transition_s = 2132148245;
    public static int transition_s0 = 2132148297;
    public static int transition_t = 2132148246;
    public static int transition_t0 = 2132148298;
    public static int transition_u = 2132148247;
    public static int transition_u0 = 2132148299;
    public static int transition_v = 2132148248;
    public static int transition_v0 = 2132148300;
    public static int transition_w = 2132148249;
    public static int transition_w0 = 2132148301;
    public static int transition_x = 2132148250;
    public static int transition_x0 = 2132148302;
    public static int transition_y = 2132148251;
    public static int transition_y0 = 2132148303;
    public static int transition_z = 2132148252;
    /**
     * transition_z0, 2132148304, is one below TRANSITION_A0, so by value the series run lowercase,
     * uppercase, lowercase-0, uppercase-0. That is 88 fields over the 91 values from 2132148224 to
     * 2132148314, the three left out being the gap after transition_c.
     */
    public static int transition_z0 = 2132148304;

    // Named members: the same resources as the app R under the names their callers use
    public static int AUTHORIZING_ENTER = com.valsalia.R.transition.authorizing_enter;
    /**
     * Each named member takes the int its R.transition field holds when this class is initialized
     * and keeps that copy, so reassigning either field later leaves the other unchanged. The
     * uppercase names are the R names upper-cased, for example AUTHORIZING_SWAP_ENTER from
     * authorizing_swap_enter.
     */
    public static int AUTHORIZING_SWAP_ENTER = com.valsalia.R.transition.authorizing_swap_enter;
    public static int AUTHORIZING_SWAP_EXIT = com.valsalia.R.transition.authorizing_swap_exit;
    public static int DEFAULT_EXIT = com.valsalia.R.transition.default_exit;
    public static int HIGH_CONTRAST_SELECTOR_ENTER = com.valsalia.R.transition.high_contrast_selector_enter;
    public static int INSERT_ENTER = com.valsalia.R.transition.insert_enter;
    public static int INSERT_SWAP_ENTER = com.valsalia.R.transition.insert_swap_enter;
    public static int INSERT_SWAP_EXIT = com.valsalia.R.transition.insert_swap_exit;
    public static int PAYMENT_FAILED_ENTER = com.valsalia.R.transition.payment_failed_enter;
    public static int PAYMENT_FAILED_EXIT = com.valsalia.R.transition.payment_failed_exit;
    public static int PRESENT_CARD_ENTER = com.valsalia.R.transition.present_card_enter;
    public static int PRESENT_CARD_SWAP_ENTER = com.valsalia.R.transition.present_card_swap_enter;
    public static int PRESENT_CARD_SWAP_EXIT = com.valsalia.R.transition.present_card_swap_exit;
    public static int READER_MESSAGE_ENTER = com.valsalia.R.transition.reader_message_enter;
    public static int REMOVE_CARD_ENTER = com.valsalia.R.transition.remove_card_enter;
    public static int SPINNER_ENTER = com.valsalia.R.transition.spinner_enter;
    public static int SPINNER_TO_AUTHORIZING = com.valsalia.R.transition.spinner_to_authorizing;
    public static int TIPPING_ENTER = com.valsalia.R.transition.tipping_enter;
    public static int TIPPING_TO_SPINNER = com.valsalia.R.transition.tipping_to_spinner;
    public static int WAITING_CONFIRMATION_ENTER = com.valsalia.R.transition.waiting_confirmation_enter;
    /**
     * From here names switch to lower or camel case: bond_status_enter keeps its R name, while
     * bondingExit is the camelCase form of bonding_exit.
     */
    public static int bond_status_enter = com.valsalia.R.transition.bond_status_enter;
    public static int bondingExit = com.valsalia.R.transition.bonding_exit;
    public static int connecting = com.valsalia.R.transition.connecting;
    public static int connectingToReaderTransition = com.valsalia.R.transition.connecting_to_reader_transition;
    public static int finalizing = com.valsalia.R.transition.finalizing;
    public static int finalizingReverse = com.valsalia.R.transition.finalizing_reverse;
    public static int pairModeTransition = com.valsalia.R.transition.pair_mode_transition;
    public static int powerOnTransition = com.valsalia.R.transition.power_on_transition;
    public static int readerImageReveal = com.valsalia.R.transition.reader_image_reveal;
    public static int rootEnter = com.valsalia.R.transition.root_enter;
    public static int scanningExit = com.valsalia.R.transition.scanning_exit;
    public static int scanningSharedEnter = com.valsalia.R.transition.scanning_shared_enter;
    public static int sharedEnter = com.valsalia.R.transition.shared_enter;
    /**
     * sharedEnterFromScanning and scanningSharedEnter are two fields read from two different R
     * entries, shared_enter_from_scanning and scanning_shared_enter, so swapping them changes
     * which transition a caller gets.
     */
    public static int sharedEnterFromScanning = com.valsalia.R.transition.shared_enter_from_scanning;
    public static int sharedReaderImage = com.valsalia.R.transition.shared_reader_image;
    public static int show_tipping = com.valsalia.R.transition.show_tipping;
    public static int show_tipping_error = com.valsalia.R.transition.show_tipping_error;
    public static int stopAdvertise = com.valsalia.R.transition.stop_advertise;
    public static int transactionApprovedChange = com.valsalia.R.transition.transaction_approved_change;
}
