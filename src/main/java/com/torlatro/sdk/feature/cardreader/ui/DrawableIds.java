package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Same mutable static int pattern as the other holders. The upper-case run is not contiguous. For
 * example, DRAWABLE_D is 2131558825 and DRAWABLE_E is 2131558827, so no field holds 2131558826.
 */
public abstract class DrawableIds {
    public static int DRAWABLE_A = 2131558822;
    public static int DRAWABLE_B = 2131558823;
    public static int DRAWABLE_C = 2131558824;
    public static int DRAWABLE_D = 2131558825;
    public static int DRAWABLE_E = 2131558827;
    public static int DRAWABLE_F = 2131558828;
    public static int DRAWABLE_G = 2131558829;
    public static int DRAWABLE_H = 2131558830;
    public static int DRAWABLE_I = 2131558831;
    public static int DRAWABLE_J = 2131558833;
    public static int DRAWABLE_K = 2131558834;
    public static int DRAWABLE_L = 2131558837;
    public static int DRAWABLE_M = 2131558838;
    public static int DRAWABLE_N = 2131558839;
    public static int DRAWABLE_O = 2131558840;
    public static int DRAWABLE_P = 2131558841;
    public static int DRAWABLE_Q = 2131558842;
    public static int DRAWABLE_R = 2131558843;
    public static int DRAWABLE_S = 2131558845;
    public static int DRAWABLE_T = 2131558846;
    public static int DRAWABLE_U = 2131558847;
    public static int DRAWABLE_V = 2131558848;
    public static int DRAWABLE_W = 2131558849;
    public static int DRAWABLE_X = 2131558850;
    public static int DRAWABLE_Y = 2131558852;
    public static int DRAWABLE_Z = 2131558853;
    /**
     * Declaration order is not value order. drawable_z (2131558821) sits just below DRAWABLE_A
     * (2131558822), and drawable_a0 (2131558854) follows DRAWABLE_Z (2131558853).
     */
    public static int drawable_a = 2131558443;
    public static int drawable_a0 = 2131558854;
    public static int drawable_b = 2131558448;
    public static int drawable_b0 = 2131558855;
    public static int drawable_c = 2131558493;
    public static int drawable_c0 = 2131558856;
    public static int drawable_d = 2131558544;
    public static int drawable_d0 = 2131558858;
    public static int drawable_e = 2131558545;
    public static int drawable_e0 = 2131558859;
    public static int drawable_f = 2131558546;
    public static int drawable_f0 = 2131558860;
    public static int drawable_g = 2131558547;
    public static int drawable_g0 = 2131558861;
    public static int drawable_h = 2131558553;
    public static int drawable_h0 = 2131558862;
    public static int drawable_i = 2131558570;
    public static int drawable_i0 = 2131558863;
    public static int drawable_j = 2131558571;
    public static int drawable_j0 = 2131558864;
    public static int drawable_k = 2131558572;
    public static int drawable_k0 = 2131558865;
    public static int drawable_l = 2131558573;
    public static int drawable_l0 = 2131558866;
    public static int drawable_m = 2131558732;
    public static int drawable_m0 = 2131558867;
    public static int drawable_n = 2131558768;
    public static int drawable_n0 = 2131558880;
    public static int drawable_o = 2131558810;
    public static int drawable_o0 = 2131558884;
    /**
     * From drawable_p to drawable_z there is no matching field with suffix 0. drawable_o0 is the
     * last of those.
     */
    public static int drawable_p = 2131558811;
    public static int drawable_q = 2131558812;
    public static int drawable_r = 2131558813;
    public static int drawable_s = 2131558814;
    public static int drawable_t = 2131558815;
    public static int drawable_u = 2131558816;
    public static int drawable_v = 2131558817;
    public static int drawable_w = 2131558818;
    public static int drawable_x = 2131558819;
    public static int drawable_y = 2131558820;
    public static int drawable_z = 2131558821;
}
