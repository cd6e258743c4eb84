// Stand-in for the built-in printer service's result callback (the device vendor's AIDL library is not served by any
// registry): told whether a printer command ran, a text result, a warning, or why it failed.
package printerservice;

public abstract class PrinterResultCallback {

    public abstract void onEnabledChanged(boolean success);

    public abstract void onMessage(String message);

    public abstract void onWarning(int code, String message);

    public abstract void onError(int code, String message);
}
