/*
 * Takes events, each of which runs its work as an RxJava Completable.
 */
package app.refund.remote;

import io.reactivex.Completable;

public interface RefundEventHandler{

    interface RefundEvent{

        Completable execute();

    }

    void handle(RefundEvent event);

}
