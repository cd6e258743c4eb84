/*
 * Accepts Boolean-returning tasks to run now or after a delay, and also offers flush and shutdown.
 */
package ble;

import kotlin.jvm.functions.Function0;

public interface TaskScheduler {
	
	void post(Function0<Boolean> task);
	
	void postDelayed(long delay, Function0<Boolean> task);
	
	void flush();
	
	void shutdown();
	
}
