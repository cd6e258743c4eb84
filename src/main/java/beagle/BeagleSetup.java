/*
 * Singleton Initializer whose initialize simply forwards to the interface's DefaultImpls
 * implementation. It passes itself together with the application, appearance and behavior.
 */
package beagle;

import android.app.Application;

import beagle2.Initializer;
import com.pandulapeter.beagle.common.configuration.Appearance;
import com.pandulapeter.beagle.common.configuration.Behavior;

public final class BeagleSetup implements Initializer {

    public static final BeagleSetup INSTANCE = new BeagleSetup();

    private BeagleSetup() {
    }

    @Override
    public boolean initialize(Application application, Appearance appearance, Behavior behavior) {
        return Initializer.DefaultImpls.initialize(this, application, appearance, behavior);
    }
}
