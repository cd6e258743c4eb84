package concurrent;

import io.reactivex.v_2;

public interface SchedulerProvider {
    /**
     * Returns the v_2 instance that callers schedule their work on.
     */
    v_2 scheduler();
}
