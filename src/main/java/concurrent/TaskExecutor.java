/*
 * Merges java.util.concurrent.Executor with threading2.TaskExecutor so one object satisfies both
 * types.
 */
package concurrent;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor, threading2.TaskExecutor {
}
