package app.bluetooth;

import app.scanner.ServiceInfo;

/**
 * Service description that also accepts integer state changes.
 */
public interface ClassicService extends ServiceInfo {
    void onValueChanged(int state);
}
