/*
 * Adds no methods to java.util.concurrent.Executor, so an implementation only has to provide
 * execute(Runnable).
 */
package threading2;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {}
