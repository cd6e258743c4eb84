// Stand-in for the built-in printer service's binding helper (the device vendor's AIDL library is not served by any
// registry). Binds to the service that answers the action "printerservice.BIND" on this device; on a device without
// a built-in printer no service answers and bindService returns false.
package printerservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;

public final class PrinterServiceManager {
    public static final String ACTION_BIND = "printerservice.BIND";
    private static final PrinterServiceManager INSTANCE = new PrinterServiceManager();

    private PrinterServiceManager() {
    }

    public static PrinterServiceManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, PrinterServiceCallback callback) {
        Intent intent = new Intent(ACTION_BIND);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return false;
        }
        ResolveInfo service = services.get(0);
        intent.setComponent(new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name));
        return context.bindService(intent, callback, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context, PrinterServiceCallback callback) {
        context.unbindService(callback);
    }
}
