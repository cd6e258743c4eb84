// Stand-in for the built-in printer service interface (the device vendor's AIDL library is not served by any
// registry). Each command is one synchronous transaction on the service binder; the reply carries a status code
// (0 = done) and, on failure, a message, which are handed to the optional result callback.
package printerservice;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PrinterService {
    static final String DESCRIPTOR = "printerservice.PrinterService";
    static final int SET_PRINT_MODE = IBinder.FIRST_CALL_TRANSACTION;
    static final int PRINT_BITMAP = IBinder.FIRST_CALL_TRANSACTION + 1;

    private final IBinder binder;

    public PrinterService(IBinder binder) {
        this.binder = binder;
    }

    public void setPrintMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(mode);
        call(SET_PRINT_MODE, data, null);
    }

    public void printBitmap(Bitmap bitmap, PrinterResultCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        bitmap.writeToParcel(data, 0);
        call(PRINT_BITMAP, data, callback);
    }

    private void call(int code, Parcel data, PrinterResultCallback callback) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            int status = reply.dataAvail() >= 4 ? reply.readInt() : 0;
            String message = status == 0 ? null : reply.readString();
            if (callback != null) {
                if (status == 0) {
                    callback.onResult(true);
                } else {
                    callback.onError(status, message);
                }
            } else if (status != 0) {
                throw new RemoteException(message);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
