package uiresources;

/** Resource ids (drawable) of the dev-mode screens under the names their callers use; the values are the app R's. */
public final class AuthTokens {
    private AuthTokens() {}

    public static final int trailingIcon = com.valsalia.R.drawable.dev_mode_option_chevron;
    public static final int divider = com.valsalia.R.drawable.dev_mode_divider;
}
