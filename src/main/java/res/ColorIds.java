package res;

/** Resource ids (color) under the names this package's callers use; the values are the app R's. */
public final class ColorIds {
    private ColorIds() {}

    public static final int ERROR = com.valsalia.R.color.ERROR;
    public static final int TEXT_DEFAULT = com.valsalia.R.color.TEXT_DEFAULT;
    public static final int divider = com.valsalia.R.color.divider;
    public static final int link = com.valsalia.R.color.link;
    public static final int listDecorationColor = com.valsalia.R.color.listDecorationColor;
    public static final int loadingBackground = com.valsalia.R.color.loadingBackground;
    public static final int rewardDiscountText = com.valsalia.R.color.rewardDiscountText;
    public static final int taxHintHighlight = com.valsalia.R.color.taxHintHighlight;
}
