/*
 * Holds dimension ids for other code to read by class name: eighty-four numbered int literals and
 * eight named fields whose values are read from the app R when the class first initializes. None
 * of the fields is final, so any code may reassign one and every later reader sees the change;
 * they also cannot be switch case labels.
 */
package app.resources2;

/**
 * Being abstract, it cannot be instantiated directly; every member is static, so callers never
 * need an instance.
 */
public abstract class DimenIds {
    public static int DIMEN_1 = 2131166187;
    /**
     * From DIMEN_2 to DIMEN_12 the suffix does not follow value order: DIMEN_2 is 2131166501 and
     * DIMEN_3 is 2131166283, so even and odd entries form two separate ascending runs.
     */
    public static int DIMEN_2 = 2131166501;
    public static int DIMEN_3 = 2131166283;
    public static int DIMEN_4 = 2131166508;
    public static int DIMEN_5 = 2131166284;
    public static int DIMEN_6 = 2131166509;
    public static int DIMEN_7 = 2131166285;
    public static int DIMEN_8 = 2131166510;
    public static int DIMEN_9 = 2131166291;
    public static int DIMEN_10 = 2131166511;
    public static int DIMEN_11 = 2131166294;
    public static int DIMEN_12 = 2131166516;
    public static int DIMEN_13 = 2131166299;
    /**
     * DIMEN_13 through DIMEN_31 form a single ascending run, from 2131166299 to 2131166331.
     */
    public static int DIMEN_14 = 2131166300;
    public static int DIMEN_15 = 2131166301;
    public static int DIMEN_16 = 2131166302;
    public static int DIMEN_17 = 2131166303;
    public static int DIMEN_18 = 2131166304;
    public static int DIMEN_19 = 2131166305;
    public static int DIMEN_20 = 2131166306;
    public static int DIMEN_21 = 2131166307;
    public static int DIMEN_22 = 2131166308;
    public static int DIMEN_23 = 2131166313;
    public static int DIMEN_24 = 2131166314;
    public static int DIMEN_25 = 2131166323;
    public static int DIMEN_26 = 2131166324;
    public static int DIMEN_27 = 2131166325;
    public static int DIMEN_28 = 2131166326;
    public static int DIMEN_29 = 2131166328;
    public static int DIMEN_30 = 2131166329;
    public static int DIMEN_31 = 2131166331;
    public static int DIMEN_32 = 2131166371;
    /**
     * The same interleaving returns from DIMEN_32 to DIMEN_84: DIMEN_33 is 2131165361, below every
     * earlier entry, while the even entries keep climbing from DIMEN_32 at 2131166371.
     */
    public static int DIMEN_33 = 2131165361;
    public static int DIMEN_34 = 2131166372;
    public static int DIMEN_35 = 2131165376;
    public static int DIMEN_36 = 2131166374;
    public static int DIMEN_37 = 2131165380;
    public static int DIMEN_38 = 2131166378;
    public static int DIMEN_39 = 2131165381;
    public static int DIMEN_40 = 2131166379;
    public static int DIMEN_41 = 2131165386;
    public static int DIMEN_42 = 2131166380;
    public static int DIMEN_43 = 2131165392;
    public static int DIMEN_44 = 2131166392;
    public static int DIMEN_45 = 2131165401;
    public static int DIMEN_46 = 2131166393;
    public static int DIMEN_47 = 2131165402;
    public static int DIMEN_48 = 2131166394;
    public static int DIMEN_49 = 2131165405;
    public static int DIMEN_50 = 2131166395;
    public static int DIMEN_51 = 2131165407;
    public static int DIMEN_52 = 2131166396;
    public static int DIMEN_53 = 2131165408;
    public static int DIMEN_54 = 2131166417;
    public static int DIMEN_55 = 2131165665;
    public static int DIMEN_56 = 2131166419;
    public static int DIMEN_57 = 2131165666;
    public static int DIMEN_58 = 2131166437;
    public static int DIMEN_59 = 2131165669;
    public static int DIMEN_60 = 2131166448;
    public static int DIMEN_61 = 2131165670;
    public static int DIMEN_62 = 2131166468;
    public static int DIMEN_63 = 2131165671;
    public static int DIMEN_64 = 2131166473;
    public static int DIMEN_65 = 2131165674;
    public static int DIMEN_66 = 2131166479;
    public static int DIMEN_67 = 2131165678;
    public static int DIMEN_68 = 2131166482;
    public static int DIMEN_69 = 2131165680;
    public static int DIMEN_70 = 2131166484;
    public static int DIMEN_71 = 2131165731;
    public static int DIMEN_72 = 2131166488;
    public static int DIMEN_73 = 2131165733;
    public static int DIMEN_74 = 2131166489;
    public static int DIMEN_75 = 2131165735;
    public static int DIMEN_76 = 2131166490;
    public static int DIMEN_77 = 2131165736;
    public static int DIMEN_78 = 2131166491;
    public static int DIMEN_79 = 2131165942;
    public static int DIMEN_80 = 2131166492;
    public static int DIMEN_81 = 2131166124;
    public static int DIMEN_82 = 2131166493;
    public static int DIMEN_83 = 2131166129;
    public static int DIMEN_84 = 2131166495;

    // Named members: the same resources as the app R under the names their callers use
    public static int dotDiameter = com.valsalia.R.dimen.dotDiameter;
    /**
     * Like dotDiameter above it, this field and the named ones below hold resource ids copied from
     * R at class initialization, not pixel sizes; turning an id into a size is left to whoever
     * reads it.
     */
    public static int iconSizeLarge = com.valsalia.R.dimen.iconSizeLarge;
    public static int iconSizeMedium = com.valsalia.R.dimen.iconSizeMedium;
    public static int iconSizeSmall = com.valsalia.R.dimen.iconSizeSmall;
    public static int listItemHorizontalPadding = com.valsalia.R.dimen.listItemHorizontalPadding;
    public static int listItemInteractiveMinHeight = com.valsalia.R.dimen.listItemInteractiveMinHeight;
    public static int listItemStaticMinHeight = com.valsalia.R.dimen.listItemStaticMinHeight;
    public static int listItemVerticalPadding = com.valsalia.R.dimen.listItemVerticalPadding;
}
