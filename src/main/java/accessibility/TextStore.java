/*
 * Contract for reading and setting text keyed by a long id, and for applying an accessibility
 * mode.
 */
package accessibility;

import app.cardreader.AccessibilityConfiguration;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

public interface TextStore {

    String getText(long id);

    void setLabel(long id, CharSequence text);

    void setMode(AccessibilityModeType type, AccessibilityConfiguration config);
}
