/*
 * Callback pair that a caller implements to hear when a connection is made or lost.
 */
package app.callbacks;

public interface ConnectionListener {


    void onConnected ();


    void onDisconnected ();
}
