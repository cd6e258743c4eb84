package app.injection.component;

/**
 * Component contract whose scheduler() hands out the io.reactivex.v_2 instance.
 */
public interface SchedulerProvider {

    io.reactivex.v_2 scheduler();

}
