package resources;

/** Resource ids (style) under the names this package's callers use; the values are the app R's. */
public final class StyleIds {
    private StyleIds() {}

    public static final int animationLarge = com.valsalia.R.style.animationLarge;
    public static final int animationSmall = com.valsalia.R.style.animationSmall;
    public static final int bottomSheetWindowAnimations = com.valsalia.R.style.bottomSheetWindowAnimations;
    public static final int styleDefault = com.valsalia.R.style.styleDefault;
    public static final int styleLilac = com.valsalia.R.style.styleLilac;
    public static final int styleMagnetic = com.valsalia.R.style.styleMagnetic;
    public static final int styleMint = com.valsalia.R.style.styleMint;
    public static final int styleSalmon = com.valsalia.R.style.styleSalmon;
    public static final int styleTurmeric = com.valsalia.R.style.styleTurmeric;
    public static final int themeLarge = com.valsalia.R.style.themeLarge;
    public static final int themeSmall = com.valsalia.R.style.themeSmall;
}
