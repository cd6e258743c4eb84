/*
 * Keeps the most recent terminal config pushed by ReaderSettings and reports whether its feature
 * set contains the new network timeout flag. The constructor subscribes the listener on the given
 * EventsLoop. Each emitted config then replaces the stored one through updateConfig, and a() reads
 * whatever was stored last.
 */
package app.payment.cardreader;

import app.terminal.ObjectTypeInfo;

import com.torlatro.sdk.commons.thread.EventsLoop;

import events.EventObserver;
import events.ReaderSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Set;

public final class NetworkTimeoutFeature implements com.torlatro.sdk.feature.cardreader.payment.p_2 {

	/**
	 * Null until the first emission arrives, so a() returns false before then.
	 */
	@Nullable
	private ObjectTypeInfo config;
	@NotNull
	private final EventObserver listener = new EventObserver() {
		@Override
		public void onNext(Object o) {
			// Each emission is cast to ObjectTypeInfo, so a value of any other type throws
			// ClassCastException.
			ObjectTypeInfo config = (ObjectTypeInfo) o;
			NetworkTimeoutFeature.updateConfig(NetworkTimeoutFeature.this, config);
		}
	};

	public static final void updateConfig(NetworkTimeoutFeature feature, ObjectTypeInfo config) {
		feature.config = config;
	}

	@Override
	public boolean a() {
		// The field is read once into a local so that the null check and the lookup see the same
		// config, even if the listener replaces it in between.
		ObjectTypeInfo current = this.config;
		if (current != null) {
			Set features = current.getFeatures();
			if (features != null) {
				return features.contains("payments-sdk-new-network-timeout");
			}
		}
		return false;
	}

	public NetworkTimeoutFeature(@NotNull ReaderSettings settings, @NotNull EventsLoop eventsLoop) {
		// Field initializers run before the constructor body, so listener is already set when it
		// is handed to observe.
		settings.observe(this.listener, eventsLoop);
	}
}
