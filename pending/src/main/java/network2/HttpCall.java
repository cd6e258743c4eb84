/*
 * A single request that is run with execute or stopped with cancel.
 */
package network2;

public interface HttpCall {
    void cancel();

    HttpResponse execute();
}
