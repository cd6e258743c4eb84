/*
 * Source of print state updates that reports each PrintStateDetails change to a listener, either
 * set in place with setListener or attached by withListener, which returns a source.
 */
package app.payments;

import com.belrono.unifiedepossdk.PrintStateDetails;

public interface PrintStateSource {

    void setListener(PrintStateListener listener);

    PrintStateSource withListener(PrintStateListener listener);

    public interface PrintStateListener {
        void onPrintStateChanged(PrintStateDetails state);
    }
}
