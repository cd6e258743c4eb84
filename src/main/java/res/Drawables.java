package res;

/** Drawable ids under the names this package's callers use; the values are the app R's. */
public final class Drawables {
    private Drawables() {}

    public static final int jpos_spinner_small = com.valsalia.R.drawable.jpos_spinner_small;
    public static final int jpos_spinner_medium = com.valsalia.R.drawable.jpos_spinner_medium;
    public static final int icFlashOn = com.valsalia.R.drawable.ic_flash_on;
    public static final int icFlashOff = com.valsalia.R.drawable.ic_flash_off;
}
