package resources2;

/** Resource ids (style) under the names this package's callers use; the values are the app R's. */
public final class DialogThemes {
    private DialogThemes() {}

    public static final int DEFAULT = com.valsalia.R.style.DEFAULT;
    public static final int FULLSCREEN = com.valsalia.R.style.FULLSCREEN;
    public static final int phone = com.valsalia.R.style.phone;
    public static final int tablet = com.valsalia.R.style.tablet;
}
