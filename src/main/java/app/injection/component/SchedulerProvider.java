package app.injection.component;

/**
 * Component contract whose scheduler() hands out the io.reactivex.Scheduler instance.
 */
public interface SchedulerProvider {

    io.reactivex.Scheduler scheduler();

}
