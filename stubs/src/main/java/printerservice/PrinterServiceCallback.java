// Stand-in for the built-in printer service's connection callback (the device vendor's AIDL library is not served
// by any registry): a ServiceConnection that hands the bound printer service on as a PrinterService.
package printerservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class PrinterServiceCallback implements ServiceConnection {

    public abstract void onConnected(PrinterService service);

    public abstract void onDisconnected();

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        onConnected(new PrinterService(binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }
}
