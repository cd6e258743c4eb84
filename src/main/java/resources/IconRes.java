package resources;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class IconRes {
    private IconRes() {}

    public static final int flashOff = com.valsalia.R.drawable.flash_off;
    public static final int flashOn = com.valsalia.R.drawable.flash_on;
}
