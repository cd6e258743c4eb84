package resources;

/** Resource ids (font) under the names this package's callers use; the values are the app R's. */
public final class FontIds {
    private FontIds() {}

    public static final int buttonFont = com.valsalia.R.font.button_font;
}
