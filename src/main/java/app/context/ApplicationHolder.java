/*
 * Keeps the Android Application in a static field so code without a Context can reach it.
 * setApplication must run before the first getApplication call.
 */
package app.context;

import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ApplicationHolder {

	@Nullable
	private static Application application;

	public static final void setApplication(Application application) {
		ApplicationHolder.application = application;
	}

	@NotNull
	public static final Application getApplication() {
		Application current = application;
		// While the field is unset or null, the getter throws IllegalStateException instead of
		// returning null.
		if (current == null) {
			throw new IllegalStateException("Make sure you have a custom Application subclass defined in your AndroidManifest.xml.");
		} else {
			return current;
		}
	}
}
