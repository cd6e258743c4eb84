/*
 * Reports whether the current configuration's font scale is strictly greater than 1.0, so the
 * default scale of 1.0 gives false.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

public abstract class FontScaleUtil {

    public static final boolean isLargeFontScale(final Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.fontScale > 1.0f;
    }
}
