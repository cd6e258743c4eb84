/*
 * AutoCloseable session emitting CdsSocket values through an Observable, with manual reconnect.
 */
package cds;

import io.reactivex.Observable;

public interface ReactiveSession extends AutoCloseable {
   Observable<CdsSocket> observeSocket();
   void reconnect();
}
