/*
 * Watches connected Mirivo readers and attaches a ReaderSession to each reader's state stream on
 * the shared events loop. onConnected registers the session in a tag-keyed map under the manager's
 * lock and then starts it, and onError removes it under the same lock and stops it. Each session
 * turns pending states into a descriptor update or a failure, and result events into the next
 * command or the final result list, always by calling handle on that reader's own state source.
 */
package cardreader.session;

import app.cardreader.ReaderCallback2;
import app.cardreader.ReaderStateSource;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure;
import com.torlatro.sdk.feature.cardreader.payment.TransactionState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.Translations;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa;

import app.cardreader.CommandSpec;
import app.cardreader.ReaderEvent;
import app.cardreader.SerializableMessage;

import events.EventObserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one ReaderSession per reader tag. Only Mirivo models get a session, and a tag can be
 * registered only once until it is disconnected.
 */
public final class CalnoRaManager implements ReaderCallback2 {

  /**
   * Session
   */
  public static final class ReaderSession {

    private final ReaderStateSource state;

    private final Translations translations;

    /**
     * Events are cast to ReaderEvent, so any other object throws ClassCastException; Pending
     * states and ResultsEvent instances go to their handlers and everything else is ignored.
     */
    private final EventObserver subscriber = new EventObserver() {

      @Override
      public void onNext(Object o) {
        ReaderEvent event = (ReaderEvent) o;
        if (event instanceof TransactionState.Pending) {
          ReaderSession.dispatchStatus(ReaderSession.this, (TransactionState.Pending) event);
        } else if (event instanceof ReaderResultEvent.ResultsEvent){
          ReaderSession.dispatchResults(ReaderSession.this, (ReaderResultEvent.ResultsEvent) event);
        }
      }

    };

    public ReaderSession(ReaderStateSource state, Translations translations) {
      this.state = state;
      this.translations = translations;
    }

    public final void start(EventsLoop eventsLoop) {
      this.state.getState().addObserver(this.subscriber, eventsLoop);
    }

    public final void stop() {
      this.state.getState().removeObserver(this.subscriber);
    }

    private final void handleStatus(TransactionState.Pending state) {
      // The descriptors response is looked up only when the pending state is a
      // CalnoRa.ReaderSlots; any other Pending state, or a configuration without a
      // DESCRIPTORS_RESPONSE entry, leaves message null and reports CantFetchDescriptorsError.
      SerializableMessage message = state instanceof CalnoRa.ReaderSlots ? (SerializableMessage) ((CalnoRa.ReaderSlots) state).getConfiguration().getConfigurations().get("DESCRIPTORS_RESPONSE") : null;
      if (message == null) {
        this.state.handle(new PaymentEvent.CardReceived(new PaymentFailure.CantFetchDescriptorsError(translations)));
      } else {
        this.state.handle(new PaymentEvent.ItemsChanged(message.getItems()));
      }
    }

    private final void handleResults(ReaderResultEvent.ResultsEvent results) {
      // The next command to run is the first one that has no result yet
      int index = results.getResults().size();
      // For example, with three items and one result, index is 1 and the second item's builder is
      // sent; with three or more results the whole result list is reported as ItemsUpdated, and an
      // empty item list goes straight to ItemsUpdated.
      if (index < results.getItems().size()) {
        this.state.handle(new PaymentEvent.ResultReceived(((CommandSpec) results.getItems().get(index)).builder()));
      } else {
        this.state.handle(new PaymentEvent.ItemsUpdated(results.getResults()));
      }
    }

    public static final void dispatchResults(ReaderSession instance, ReaderResultEvent.ResultsEvent results) {
      instance.handleResults(results);
    }

    public static final void dispatchStatus(ReaderSession instance, TransactionState.Pending state) {
      instance.handleStatus(state);
    }

  }

  private final Translations translations;

  private final EventsLoop eventsLoop;

  /**
   * Reader tag to running session, read and written only while holding the manager's monitor.
   */
  private final Map<String, ReaderSession> sessions = new LinkedHashMap<>();

  public CalnoRaManager(Translations translations, EventsLoop eventsLoop) {
    this.translations = translations;
    this.eventsLoop = eventsLoop;
  }

  @Override
  public void onConnected(String tag, ReaderModel model, ReaderStateSource state) {
    // Only Mirivo readers are handled here
    if (model != ReaderModel.MirivoV3 && model != ReaderModel.MirivoV1 && model != ReaderModel.MirivoV2
        && model != ReaderModel.MirivoTouchV1 && model != ReaderModel.MirivoTerminal2) {
      return;
    }

    ReaderSession session;
    // Lookup and insert share one lock, so a duplicate tag throws AssertionError before a second
    // session is created or started.
    synchronized(this) {
      ReaderSession existing = this.sessions.get(tag);
      if (existing != null) {
        throw new AssertionError("Reader with tag '" + tag + "' already registered");
      }

      session = new ReaderSession(state, translations);
      this.sessions.put(tag, session);
    }

    // Starting happens outside the lock, after the session is already visible in the map.
    session.start(this.eventsLoop);
  }

  @Override
  public void onError(String tag) {
    ReaderSession session;
    synchronized(this) {
      session = this.sessions.remove(tag);
    }

    // An unknown or already removed tag gives null and is ignored, so repeated errors for one tag
    // do nothing.
    if (session != null) {
      session.stop();
    }
  }

}
