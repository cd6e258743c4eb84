/*
 * Gathers int view identifiers in two groups: seventy-one fields set to literal hex values that
 * all share the 0x7f0a upper half, and fourteen named fields copied from the app's R.id class.
 * Every field is public, static and non-final, so any caller can read or reassign it and Java
 * never inlines one as a constant. Both groups are filled once, in declaration order, when the
 * class is first initialized.
 */
package app.resources2;

/**
 * Abstract with no instance members, so it works only as a static namespace.
 */
public abstract class ViewIds {
    /**
     * From here through view7f0a0c59 the literals mostly alternate low and high (00a9, then 06c7),
     * apart from the ascending run 058e to 0607; each initializer is an independent literal, so
     * reordering lines changes no value.
     */
    public static int view7f0a00a9 = 0x7f0a00a9;
    public static int view7f0a06c7 = 0x7f0a06c7;
    public static int view7f0a00aa = 0x7f0a00aa;
    public static int view7f0a06c8 = 0x7f0a06c8;
    /**
     * Ascending run with gaps: 058e to 0592, 0596 to 059b, 05c7 to 05c9, 05ee to 05f5, then 0604
     * to 0607.
     */
    public static int view7f0a058e = 0x7f0a058e;
    public static int view7f0a058f = 0x7f0a058f;
    public static int view7f0a0590 = 0x7f0a0590;
    public static int view7f0a0591 = 0x7f0a0591;
    public static int view7f0a0592 = 0x7f0a0592;
    public static int view7f0a0596 = 0x7f0a0596;
    public static int view7f0a0597 = 0x7f0a0597;
    public static int view7f0a0598 = 0x7f0a0598;
    public static int view7f0a0599 = 0x7f0a0599;
    public static int view7f0a059a = 0x7f0a059a;
    public static int view7f0a059b = 0x7f0a059b;
    public static int view7f0a05c7 = 0x7f0a05c7;
    public static int view7f0a05c8 = 0x7f0a05c8;
    public static int view7f0a05c9 = 0x7f0a05c9;
    public static int view7f0a05ee = 0x7f0a05ee;
    public static int view7f0a05ef = 0x7f0a05ef;
    public static int view7f0a05f0 = 0x7f0a05f0;
    public static int view7f0a05f1 = 0x7f0a05f1;
    public static int view7f0a05f2 = 0x7f0a05f2;
    public static int view7f0a05f3 = 0x7f0a05f3;
    public static int view7f0a05f4 = 0x7f0a05f4;
    public static int view7f0a05f5 = 0x7f0a05f5;
    public static int view7f0a0604 = 0x7f0a0604;
    public static int view7f0a0605 = 0x7f0a0605;
    public static int view7f0a0606 = 0x7f0a0606;
    public static int view7f0a0607 = 0x7f0a0607;
    /**
     * No fixed offset links neighbours: 00ab sits beside 06c9, a gap of 0x61e, yet 00ad sits
     * beside 09ac, so one value cannot be derived from the other.
     */
    public static int view7f0a00ab = 0x7f0a00ab;
    public static int view7f0a06c9 = 0x7f0a06c9;
    public static int view7f0a00ac = 0x7f0a00ac;
    public static int view7f0a06ca = 0x7f0a06ca;
    public static int view7f0a00ad = 0x7f0a00ad;
    public static int view7f0a09ac = 0x7f0a09ac;
    public static int view7f0a00b1 = 0x7f0a00b1;
    public static int view7f0a09ad = 0x7f0a09ad;
    public static int view7f0a00b2 = 0x7f0a00b2;
    public static int view7f0a09ae = 0x7f0a09ae;
    public static int view7f0a00b3 = 0x7f0a00b3;
    public static int view7f0a09af = 0x7f0a09af;
    public static int view7f0a00b4 = 0x7f0a00b4;
    public static int view7f0a0a18 = 0x7f0a0a18;
    public static int view7f0a00b5 = 0x7f0a00b5;
    public static int view7f0a0aeb = 0x7f0a0aeb;
    public static int view7f0a00b6 = 0x7f0a00b6;
    public static int view7f0a0aec = 0x7f0a0aec;
    public static int view7f0a00b8 = 0x7f0a00b8;
    public static int view7f0a0aee = 0x7f0a0aee;
    public static int view7f0a00b9 = 0x7f0a00b9;
    public static int view7f0a0af6 = 0x7f0a0af6;
    public static int view7f0a00ed = 0x7f0a00ed;
    public static int view7f0a0af7 = 0x7f0a0af7;
    public static int view7f0a0279 = 0x7f0a0279;
    public static int view7f0a0bc6 = 0x7f0a0bc6;
    public static int view7f0a0289 = 0x7f0a0289;
    public static int view7f0a0c4c = 0x7f0a0c4c;
    public static int view7f0a02bd = 0x7f0a02bd;
    public static int view7f0a0c57 = 0x7f0a0c57;
    public static int view7f0a02be = 0x7f0a02be;
    public static int view7f0a0c58 = 0x7f0a0c58;
    public static int view7f0a02bf = 0x7f0a02bf;
    public static int view7f0a0c59 = 0x7f0a0c59;
    /**
     * The last literals climb again, 02c0 to 058d, ending just below 058e where the earlier
     * ascending run begins.
     */
    public static int view7f0a02c0 = 0x7f0a02c0;
    public static int view7f0a02c1 = 0x7f0a02c1;
    public static int view7f0a02c2 = 0x7f0a02c2;
    public static int view7f0a0578 = 0x7f0a0578;
    public static int view7f0a058b = 0x7f0a058b;
    public static int view7f0a058c = 0x7f0a058c;
    public static int view7f0a058d = 0x7f0a058d;

    // Named members: the same resources as the app R under the names their callers use
    public static int leadingContainer = com.valsalia.R.id.leadingContainer;
    /**
     * Each named field takes a copy of the int in R.id during static initialization; afterwards
     * the two are separate ints, so reassigning either one leaves the other unchanged.
     */
    public static int leadingIcon = com.valsalia.R.id.leadingIcon;
    public static int leadingPrimaryContainer = com.valsalia.R.id.leadingPrimaryContainer;
    public static int leadingPrimarySecondaryContainer = com.valsalia.R.id.leadingPrimarySecondaryContainer;
    public static int leadingPrimaryText = com.valsalia.R.id.leadingPrimaryText;
    public static int leadingSecondaryContainer = com.valsalia.R.id.leadingSecondaryContainer;
    public static int leadingSecondaryText = com.valsalia.R.id.leadingSecondaryText;
    public static int leadingText = com.valsalia.R.id.leadingText;
    /**
     * The trailing side has six fields against eight leading ones, with nothing matching
     * leadingContainer or leadingText.
     */
    public static int trailingIcon = com.valsalia.R.id.trailingIcon;
    public static int trailingPrimaryContainer = com.valsalia.R.id.trailingPrimaryContainer;
    public static int trailingPrimarySecondaryContainer = com.valsalia.R.id.trailingPrimarySecondaryContainer;
    public static int trailingPrimaryText = com.valsalia.R.id.trailingPrimaryText;
    public static int trailingSecondaryContainer = com.valsalia.R.id.trailingSecondaryContainer;
    public static int trailingSecondaryText = com.valsalia.R.id.trailingSecondaryText;
}
