/*
 * Contract for listing the available accessibility modes. FACTORY builds the implementation from
 * an Android Context and a callback that is passed through unchanged.
 */
package accessibility;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function0;

public interface AccessibilityModes {
    public static final AccessibilityModesFactory FACTORY = AccessibilityModesFactory.INSTANCE;

    List getModes();

    final class AccessibilityModesFactory {
        static final AccessibilityModesFactory INSTANCE = new AccessibilityModesFactory();

        private AccessibilityModesFactory() {
        }

        public final AccessibilityModes create(Context context, Function0 function) {
            return new AccessibilityServiceProvider(context, function);
        }
    }
}
