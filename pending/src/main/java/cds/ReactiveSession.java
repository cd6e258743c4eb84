package cds;

import io.reactivex.Observable;

public interface ReactiveSession extends AutoCloseable {
   Observable observe();
   void start();
}
