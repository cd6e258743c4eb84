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
    static final int ENTER_BUFFER_MODE = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int LEAVE_BUFFER_MODE = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int GET_PRINTER_MODEL = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int SEND_RAW_DATA = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int UPDATE_PRINTER_STATE = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int RESET = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int SET_ALIGNMENT = IBinder.FIRST_CALL_TRANSACTION + 8;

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

    /** Collects the following commands; clear drops whatever was collected before. */
    public void enterBufferMode(boolean clear) throws RemoteException {
        call(ENTER_BUFFER_MODE, withFlag(clear), null);
    }

    /** Stops collecting; commit prints what was collected. */
    public void leaveBufferMode(boolean commit) throws RemoteException {
        call(LEAVE_BUFFER_MODE, withFlag(commit), null);
    }

    public String getPrinterModel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(GET_PRINTER_MODEL, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void sendRawData(byte[] bytes, PrinterResultCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeByteArray(bytes);
        call(SEND_RAW_DATA, data, callback);
    }

    public void updatePrinterState(PrinterResultCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        call(UPDATE_PRINTER_STATE, data, callback);
    }

    public void reset(PrinterResultCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        call(RESET, data, callback);
    }

    public void setAlignment(int alignment, PrinterResultCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(alignment);
        call(SET_ALIGNMENT, data, callback);
    }

    private static Parcel withFlag(boolean flag) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(flag ? 1 : 0);
        return data;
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
                    callback.onEnabledChanged(true);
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
