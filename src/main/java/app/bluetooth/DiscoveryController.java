package app.bluetooth;

/**
 * Start and stop control for device discovery, where start reports success.
 */
public interface DiscoveryController {
    boolean start();
    void stop();
}
