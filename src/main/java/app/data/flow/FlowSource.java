/*
 * Single-method contract for a source that exposes its data as a Kotlin coroutine Flow.
 */
package app.data.flow;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface FlowSource {

	@NotNull
	Flow flow();
}
