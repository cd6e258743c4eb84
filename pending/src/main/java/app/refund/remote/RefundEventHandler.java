package app.refund.remote;

import io.reactivex.a_2;

/**
 * Receives refund events; each event supplies its own work through execute().
 */
public interface RefundEventHandler{

    interface RefundEvent{

        a_2 execute();

    }

    void handle(RefundEvent event);

}
