/*
 * Keeps drawable and layout ids as public static ints in two groups: hard-coded values in three
 * letter series, and named members that copy ids from com.valsalia.R. The class holds no logic;
 * callers read a field by name, and all fields get their values in one pass, in source order, when
 * the class is first initialized. Across the hard-coded series the values form one strictly rising
 * sequence, so no two of them are equal. The named members mostly read R.drawable, but four of
 * them read R.layout.
 */
package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Abstract only so it cannot be created with new; every member is static and reached through the
 * class name. The fields are not final, so they are not compile-time constants: callers read the
 * current value at run time, any code can reassign one, and none can be a switch case label or
 * annotation value.
 */
public abstract class DrawableIds {
    /**
     * Uppercase series: values rise with the letter, from 2131558822 at A to 2131558853 at Z, but
     * not by a fixed step, for example D is 2131558825 and E is 2131558827, so a value cannot be
     * inferred from its neighbours.
     */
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
     * Lowercase letters alternate with their 0-suffixed partners here, but the two are separate
     * runs: drawable_a to drawable_z rise from 2131558443 to 2131558821, all below DRAWABLE_A, and
     * drawable_a0 to drawable_o0 rise from 2131558854 to 2131558884, all above DRAWABLE_Z. Sorted
     * by value the order is lowercase, then uppercase, then 0-suffixed, not the order written
     * here.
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
     * The 0-suffixed series stops at drawable_o0, so from drawable_p onward each letter has only
     * one field.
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

    // Named members: the same resources as the app R under the names their callers use
    public static int approvedAnimation = com.valsalia.R.drawable.approved_animation;
    /**
     * Each named member takes the int that its R field holds when this class is initialized; being
     * a primitive copy, it does not follow a later reassignment of the R field, and reassigning it
     * here leaves R unchanged. Many names are camelCase forms of the R name, such as bluetoothIcon
     * from bluetooth_icon, while others such as card_icon keep the R name as is.
     */
    public static int bluetoothIcon = com.valsalia.R.drawable.bluetooth_icon;
    public static int card_icon = com.valsalia.R.drawable.card_icon;
    public static int date_icon = com.valsalia.R.drawable.date_icon;
    public static int defaultTippingImage = com.valsalia.R.drawable.default_tipping_image;
    public static int devModeErrorIcon = com.valsalia.R.drawable.dev_mode_error_icon;
    public static int gradientErrorIcon = com.valsalia.R.drawable.gradient_error_icon;
    public static int ic_background_contact = com.valsalia.R.drawable.ic_background_contact;
    public static int ic_background_insertcard_reading = com.valsalia.R.drawable.ic_background_insertcard_reading;
    public static int ic_background_present_card = com.valsalia.R.drawable.ic_background_present_card;
    public static int ic_background_swipecard = com.valsalia.R.drawable.ic_background_swipecard;
    public static int ic_background_swipecard_enq = com.valsalia.R.drawable.ic_background_swipecard_enq;
    public static int ic_background_swipeinsertcard = com.valsalia.R.drawable.ic_background_swipeinsertcard;
    public static int ic_background_tabcard = com.valsalia.R.drawable.ic_background_tabcard;
    public static int ic_card_enter_vector = com.valsalia.R.drawable.ic_card_enter_vector;
    /**
     * The black, ocean and white variants are three separate fields with their own R entries;
     * nothing in this class picks one from a suffix or theme.
     */
    public static int ic_card_present_vector_black = com.valsalia.R.drawable.ic_card_present_vector_black;
    public static int ic_card_present_vector_ocean = com.valsalia.R.drawable.ic_card_present_vector_ocean;
    public static int ic_card_present_vector_white = com.valsalia.R.drawable.ic_card_present_vector_white;
    public static int ic_swipe_front_animator_vector_black = com.valsalia.R.drawable.ic_swipe_front_animator_vector_black;
    public static int ic_swipe_front_animator_vector_ocean = com.valsalia.R.drawable.ic_swipe_front_animator_vector_ocean;
    public static int ic_swipe_front_animator_vector_white = com.valsalia.R.drawable.ic_swipe_front_animator_vector_white;
    public static int ic_warning = com.valsalia.R.drawable.ic_warning;
    public static int image_reader = com.valsalia.R.drawable.image_reader;
    public static int image_reader_error = com.valsalia.R.drawable.image_reader_error;
    public static int instructionIcon = com.valsalia.R.drawable.instruction_icon;
    public static int navigationIcon = com.valsalia.R.drawable.navigation_icon;
    public static int pairedAnimation = com.valsalia.R.drawable.paired_animation;
    public static int powerOnAnimation = com.valsalia.R.drawable.power_on_animation;
    public static int presentCardAnimation = com.valsalia.R.drawable.present_card_animation;
    public static int pulseAnimation = com.valsalia.R.drawable.pulse_animation;
    public static int readerApprovedAnimation = com.valsalia.R.drawable.reader_approved_animation;
    public static int readerBackground = com.valsalia.R.drawable.reader_background;
    public static int readerCardBackground = com.valsalia.R.drawable.reader_card_background;
    /**
     * readerListHeader and readerListItem read R.layout, not R.drawable, so despite sitting in
     * this class they hold layout ids and only fit where a layout id is expected.
     */
    public static int readerListHeader = com.valsalia.R.layout.reader_list_header;
    public static int readerListItem = com.valsalia.R.layout.reader_list_item;
    public static int readerOverlayAnimation = com.valsalia.R.drawable.reader_overlay_animation;
    public static int readerScaBackground = com.valsalia.R.drawable.reader_sca_background;
    /**
     * Like the list pair above, readerSelectHeader and readerSelectItem are layout ids read from
     * R.layout.
     */
    public static int readerSelectHeader = com.valsalia.R.layout.reader_select_header;
    public static int readerSelectItem = com.valsalia.R.layout.reader_select_item;
    public static int readerV2ScanningAnimation = com.valsalia.R.drawable.reader_v2_scanning_animation;
    public static int readerV3ScanningAnimation = com.valsalia.R.drawable.reader_v3_scanning_animation;
    public static int reader_previous_background_default = com.valsalia.R.drawable.reader_previous_background_default;
    public static int reader_previous_background_variant = com.valsalia.R.drawable.reader_previous_background_variant;
    public static int receipt_icon = com.valsalia.R.drawable.receipt_icon;
    public static int settingsPlaceholder = com.valsalia.R.drawable.settings_placeholder;
    public static int signature_background_pattern = com.valsalia.R.drawable.signature_background_pattern;
    public static int spinnerAnimation = com.valsalia.R.drawable.spinner_animation;
    public static int spinnerBackground = com.valsalia.R.drawable.spinner_background;
    public static int tipping_progress_animation = com.valsalia.R.drawable.tipping_progress_animation;
    public static int tipping_style_extra = com.valsalia.R.drawable.tipping_style_extra;
    public static int tipping_style_total = com.valsalia.R.drawable.tipping_style_total;
    public static int toolbarNavigationIcon = com.valsalia.R.drawable.toolbar_navigation_icon;
    /**
     * Three distinct approved-transaction drawables, each copied from its own R entry; choosing
     * among them is left to the caller.
     */
    public static int transactionApprovedAnimation = com.valsalia.R.drawable.transaction_approved_animation;
    public static int transactionApprovedLoop = com.valsalia.R.drawable.transaction_approved_loop;
    public static int transactionApprovedWithGratuityAnimation = com.valsalia.R.drawable.transaction_approved_with_gratuity_animation;
    public static int update_in_progress = com.valsalia.R.drawable.update_in_progress;
}
