/*
 * Holds the default header list, a single API-Version pair. getDefaultHeaders returns the same
 * list object on every call.
 */
package app.network;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class ApiHeaders
{
	private static final List<Pair<String, String>> defaultHeaders = CollectionsKt.listOf(new Pair("API-Version", "22"));

	public static final List<Pair<String, String>> getDefaultHeaders()
	{
		return defaultHeaders;
	}
}
