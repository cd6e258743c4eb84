/*
 * Immutable snapshot of one card reader: a tag, its model info, an optional battery state, an
 * online flag and an optional connection source.
 */
package app.payment.cardreader;

import app.cardreader.BatteryState;
import app.cardreader.CardReaderInfo;
import app.cardreader.ReaderStateSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AvailableReader {

	@NotNull
	private final String tag;
	@NotNull
	private final CardReaderInfo model;
	/**
	 * May be null, so callers must handle a reader without a battery state.
	 */
	@Nullable
	private final BatteryState batteryState;
	private final boolean online;
	/**
	 * May be null, so callers must handle a reader without a connection source.
	 */
	@Nullable
	private final ReaderStateSource connection;

	@NotNull
	public final String getTag() {
		return this.tag;
	}

	@NotNull
	public final CardReaderInfo getModel() {
		return this.model;
	}

	@Nullable
	public final BatteryState getBatteryState() {
		return this.batteryState;
	}

	public final boolean isOnline() {
		return this.online;
	}

	@Nullable
	public final ReaderStateSource getConnection() {
		return this.connection;
	}

	public AvailableReader(@NotNull String tag, @NotNull CardReaderInfo model,
						   @Nullable BatteryState batteryState, boolean online,
						   @Nullable ReaderStateSource connection) {

		this.tag = tag;
		this.model = model;
		this.batteryState = batteryState;
		this.online = online;
		this.connection = connection;
	}

	@NotNull
	public String toString() {
		return "AvailableReader(tag=" + this.tag + ", batteryState=" + this.batteryState + ", isOnline=" + this.online + ")";
	}
}
