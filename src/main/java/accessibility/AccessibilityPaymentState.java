/*
 * Turns the device's accessibility modes into a payment AccessibilityConfig. It picks one mode and
 * maps it to a collection through the injected function. It then keeps only the
 * HighContrastModeType entries and uses the first one. Any step that yields nothing falls back to
 * the default config.
 */
package accessibility;

import com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class AccessibilityPaymentState implements PaymentStateSource {
    private final AccessibilityModes modes;
    private final Function1 mapper;

    public AccessibilityPaymentState(AccessibilityModes accessibilityModes, Function1 function) {
        this.modes = accessibilityModes;
        this.mapper = function;
    }

    @Override
    public AccessibilityConfig getPaymentState() {
        List list = modes.getModes();
        // No modes at all means the default config, without calling the mapper.
        if (list.isEmpty()) {
            return AccessibilityConfig.DefaultAccessibility.INSTANCE;
        }
        // Speech mode is preferred; otherwise the first available mode is used.
        AccessibilityModeType mode = AccessibilityModeType.Speech;
        if (!list.contains(mode)) {
            mode = (AccessibilityModeType) CollectionsKt.firstOrNull(list);
            // The list is not empty here, so this null case only arises when its first element is
            // itself null.
            if (mode == null) {
                return AccessibilityConfig.DefaultAccessibility.INSTANCE;
            }
        }

        // The mapper's result is cast to Iterable, so the function must return an Iterable for any
        // mode passed in.
        Iterable iterable = (Iterable) mapper.invoke(mode);
        ArrayList highContrastModes = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            // Entries of any other type in the mapped result are ignored.
            if (o instanceof HighContrastModeType) {
                highContrastModes.add(o);
            }
        }
        HighContrastModeType highContrastModeType = (HighContrastModeType) CollectionsKt.firstOrNull(highContrastModes);
        if (highContrastModeType == null) {
            return AccessibilityConfig.DefaultAccessibility.INSTANCE;
        }
        // For example, if Speech maps to a collection holding a non-contrast entry followed by a
        // contrast type, the result is a HighContrastConfig wrapping that contrast type.
        return new AccessibilityConfig.HighContrastConfig(highContrastModeType);
    }
}
