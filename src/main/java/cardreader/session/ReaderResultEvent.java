/*
 * Transaction state whose ResultsEvent variant exposes a command item list and a result list.
 */
package cardreader.session;

import com.torlatro.sdk.feature.cardreader.payment.TransactionState;

import java.util.List;

public interface ReaderResultEvent extends TransactionState {

  public interface ResultsEvent extends ReaderResultEvent {
    List getItems();

    List getResults();
  }

}
