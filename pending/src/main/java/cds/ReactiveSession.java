package cds;

import io.reactivex.p_2;

public interface ReactiveSession extends AutoCloseable {
   p_2 observe();
   void start();
}
