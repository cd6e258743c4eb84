package concurrent;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    /**
     * Returns the Scheduler instance that callers schedule their work on.
     */
    Scheduler scheduler();
}
