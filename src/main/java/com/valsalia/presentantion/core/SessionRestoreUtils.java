/*
 * Restore is allowed only when a saved Bundle exists and SessionFlags is disabled.
 */
package com.valsalia.presentantion.core;

import android.os.Bundle;

public abstract class SessionRestoreUtils {
    public static final boolean shouldRestore(Bundle bundle) {
        return bundle != null && !SessionFlags.INSTANCE.isEnabled();
    }
}
