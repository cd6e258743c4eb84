/*
 * Accessibility control for a reader: a TextStore that can open an AccessibilitySession from a
 * long and a TimeUnit, list supported modes overall or per mode type, and be enabled, activated or
 * deactivated.
 */
package cardreader2;

import accessibility.TextStore;

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface ReaderAccessibilityController extends TextStore {
    AccessibilitySession openSession(long intent, TimeUnit unit);

    List getSupportedModes();

    List getModesFor(AccessibilityModeType terminalId);

    void setEnabled(boolean activateAccessibility);

    void deactivate();

    void activate();
}
