package app.accessibility;

import android.content.Context;
import android.content.res.Configuration;

public abstract class FontScaleKt {

    /**
     * Returns whether the font scale of the current configuration is larger than the default.
     */
    public static final boolean isLargeFontScale(final Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The comparison is strict, so the default scale of exactly 1.0 returns false.
        return configuration.fontScale > 1.0F;
    }
}
