package concurrent;

import io.reactivex.Scheduler;

public interface SchedulerProvider extends threading2.PermissionSource {
    /**
     * Returns the Scheduler instance that callers schedule their work on.
     */
    Scheduler scheduler();

    /** The use cases take it as their post-execution source. */
    @Override
    default Scheduler observePermission() {
        return scheduler();
    }
}
