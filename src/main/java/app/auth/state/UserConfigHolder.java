/*
 * Process-wide static holder for the mutable user config state and a shared listener set. The
 * state starts null and is replaced whole by setUserConfigState. Because both fields are volatile,
 * a newly assigned reference is visible to other threads.
 */
package app.auth.state;

import com.torlatro.sdk.core.auth.merchant.MutableUserConfigState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class UserConfigHolder {

	@Nullable
	private static volatile MutableUserConfigState userConfigState;
	@NotNull
	private static volatile Set listeners;

	@Nullable
	public static final MutableUserConfigState getUserConfigState() {
		return userConfigState;
	}

	@NotNull
	public static final Set getListeners() {
		// Returns the live set rather than a copy, so callers add and remove listeners through it
		// directly.
		return listeners;
	}

	public static final void setUserConfigState(@Nullable MutableUserConfigState userConfigState) {
		UserConfigHolder.userConfigState = userConfigState;
	}

	static {
		// LinkedHashSet keeps listeners in insertion order and ignores a duplicate add.
		listeners = new LinkedHashSet();
	}
}
