// Stand-in for the built-in printer service's result callback (the device vendor's AIDL library is not served by any
// registry): told whether a printer command succeeded, or why it failed.
package printerservice;

public interface PrinterResultCallback {
    void onResult(boolean success);

    void onError(int code, String message);
}
