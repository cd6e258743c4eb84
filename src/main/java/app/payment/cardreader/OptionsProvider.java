/*
 * Transaction state that can also report a list of options through getOptions.
 */
package app.payment.cardreader;

import java.util.List;

public interface OptionsProvider extends com.torlatro.sdk.feature.cardreader.payment.TransactionState {
   List getOptions();
}
