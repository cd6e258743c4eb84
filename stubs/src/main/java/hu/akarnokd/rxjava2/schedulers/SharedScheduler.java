// Stand-in for rxjava2-extensions' SharedScheduler (not served by any registry): shares one worker of the given
// scheduler; shutdown() disposes that worker, and with it every task still scheduled through this scheduler.
package hu.akarnokd.rxjava2.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

public final class SharedScheduler extends Scheduler {
    private final Scheduler.Worker worker;

    public SharedScheduler(Scheduler scheduler) {
        this.worker = scheduler.createWorker();
    }

    @Override
    public Worker createWorker() {
        return new SharedWorker(worker);
    }

    @Override
    public void shutdown() {
        worker.dispose();
    }

    static final class SharedWorker extends Scheduler.Worker {
        private final Scheduler.Worker shared;
        private final CompositeDisposable tasks = new CompositeDisposable();

        SharedWorker(Scheduler.Worker shared) {
            this.shared = shared;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (tasks.isDisposed() || shared.isDisposed()) {
                return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
            }
            Disposable task = shared.schedule(run, delay, unit);
            tasks.add(task);
            return task;
        }

        @Override
        public void dispose() {
            tasks.dispose();
        }

        @Override
        public boolean isDisposed() {
            return tasks.isDisposed();
        }
    }
}
