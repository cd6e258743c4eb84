/*
 * Flattens the terminal's transaction configs into one list of PersistedRecord values, one per
 * currency and entry name. The configs are a map from currency code to a map from name to
 * TransactionConfigEntry. Records are grouped by currency in the outer map's iteration order.
 */
package app.payment.cardreader;

import app.terminal.ObjectTypeInfo;
import app.user.TransactionConfigEntry;

import com.torlatro.sdk.core.user.CurrencyCode;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class OfflineLimits {

	@NotNull
	public static final List buildLimits(@NotNull ObjectTypeInfo info) {
		Map configs = info.getTransactionConfigs();
		ArrayList limits = new ArrayList<>();

		for (Map.Entry entry : (Set<Map.Entry>) configs.entrySet()) {
			Iterable pairs = MapsKt.toList((Map) entry.getValue());
			// collectionSizeOrDefault gives the pair count here, because toList returns a list; it
			// only falls back to 10 for a non-collection.
			Collection records = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));

			for (Pair pair : (Iterable<Pair>) pairs) {
				// The currency is stored as the enum constant's name, not as the CurrencyCode
				// itself.
				String currency = ((CurrencyCode) entry.getKey()).name();
				String name = (String) pair.getFirst();
				Long min = ((TransactionConfigEntry) pair.getSecond()).getMinTransactionAmount();
				long maxAmount = 0L;
				// A missing bound becomes 0. For example, min null and max 5000 yield minAmount 0
				// and maxAmount 5000.
				long minAmount = min != null ? min.longValue() : 0L;
				Long max = ((TransactionConfigEntry) pair.getSecond()).getMaxTransactionAmount();
				if (max != null) {
					maxAmount = max;
				}
				records.add(new PersistedRecord(name, currency, minAmount, maxAmount));
			}

			// Each currency's records are appended only after its inner loop ends, which keeps
			// them contiguous in the result.
			CollectionsKt.addAll(limits, records);
		}

		return limits;
	}
}
