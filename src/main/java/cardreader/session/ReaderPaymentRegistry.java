/*
 * Registers a payment session for each connected Mirivo reader and turns that reader's transaction
 * states into reader actions. When descriptors arrive, the session picks an init command, fills it
 * with the provided date and time, the timeout, amount, tip and entry type, and asks the reader to
 * send it; authorization and refund requests become started or cancelled transactions backed by a
 * network client, and a callbacks event reports a reader cancellation. Sessions live in a
 * tag-keyed map guarded by the registry's lock, are started after registration and stopped when
 * onError removes them.
 */
package cardreader.session;

import app.cardreader.ReaderEvent;
import app.cardreader.ReaderStateSource;
import app.cardreader.CardReaderInfo;
import app.cardreader.CommandSpec;
import app.cardreader.ByteSink;
import app.cardreader.SerializableMessage;

import app.network.ApiHeaders;
import app.network.NetworkClientFactory;

import app.payment.cardreader.CalendarConverters;
import app.payment.cardreader.OnlinePaymentCallbacks;
import app.payment.cardreader.PaymentRequest2;
import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.PaymentUtils;

import com.torlatro.sdk.commons.network.NetworkClient;
import com.torlatro.sdk.commons.network.Scope;
import com.torlatro.sdk.commons.network.Service;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.core.os.LocationInfo;
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus;
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure;
import com.torlatro.sdk.feature.cardreader.payment.TipSelectionState;
import com.torlatro.sdk.feature.cardreader.payment.TransactionState;
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.Translations;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa;

import tipping.GratuityStyle;

import events.EventObserver;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Keeps one ReaderPaymentSession per reader tag, for Mirivo models only. Each session is created
 * with a 60 second reader timeout.
 */
public final class ReaderPaymentRegistry implements ReaderController {

  /**
   * Session wrapper
   */
  public static final class ReaderPaymentSession {

    private final NetworkClientFactory api;

    /**
     * Supplies the clock; it is invoked once per init command, so the date and time fields come
     * from the same instant.
     */
    private final Function0<Calendar> calendarProvider;

    private final ReaderStateSource state;

    private final Translations translations;

    /**
     * Seconds written into the TIMEOUT field of each init command.
     */
    private final int timeoutSeconds;

    private final LocationInfo deviceInfo;

    private final EventObserver subscriber = new EventObserver() {

      @Override
      public void onNext(Object o) {
        ReaderEvent event = (ReaderEvent) o;
        // Checks run in order: a Descriptors state counts only when it is also a
        // CalnoRa.ReaderSlots, and a refund is tested before an authorization, so an event
        // implementing both request types is handled as a refund. Anything else is ignored, and an
        // object that is not a ReaderEvent throws ClassCastException.
        if (event instanceof TransactionState.Descriptors && event instanceof CalnoRa.ReaderSlots) {
          ReaderPaymentSession.dispatchStart(ReaderPaymentSession.this, (TransactionState.Descriptors) event);
        } else if (event instanceof PaymentRefundRequest) {
          ReaderPaymentSession.dispatchRefund(ReaderPaymentSession.this, (PaymentRefundRequest) event);
        } else if (event instanceof PaymentAuthRequest) {
          ReaderPaymentSession.dispatchAuthorize(ReaderPaymentSession.this, (PaymentAuthRequest) event);
        } else if (event instanceof OnlinePaymentCallbacks) {
          // An OnlinePaymentCallbacks event is treated as the reader cancelling the payment.
          ReaderPaymentSession.dispatchAbort(ReaderPaymentSession.this);
        }
      }

    };

    public ReaderPaymentSession(NetworkClientFactory api, Function0<Calendar> calendarProvider, ReaderStateSource state, Translations translations, int timeoutSeconds, LocationInfo deviceInfo) {
      this.api = api;
      this.calendarProvider = calendarProvider;
      this.state = state;
      this.translations = translations;
      this.timeoutSeconds = timeoutSeconds;
      this.deviceInfo = deviceInfo;
    }

    public final void start(EventsLoop eventsLoop) {
      this.state.getState().addObserver(this.subscriber, eventsLoop);
    }

    public final void stop() {
      this.state.getState().removeObserver(this.subscriber);
    }

    private final void handleStart(TransactionState.Descriptors payment) {
      // Called for every descriptors event, before any of the checks below can fail.
      deviceInfo.prepareLocation();
      // This cast holds because the observer dispatches only events that are both Descriptors and
      // ReaderSlots.
      CalnoRa.ReaderSlots reader = (CalnoRa.ReaderSlots) payment;
      SerializableMessage response = selectInitResponse(payment.getTransaction(), reader.getConfiguration().getConfigurations(), reader.getReaderInfo());
      String context = response != null ? response.getContext() : null;
      // Checks run in order: no response or no items gives NoInitTransactionCommandError, a missing
      // context gives EmptyContextError, and an amount above Integer.MAX_VALUE gives
      // InvalidArgumentsError. For example,
      // 2147483648 is rejected.
      if ((response == null) || response.getItems().isEmpty()) {
        this.state.handle(new ReaderController.ReaderAction.CardRead(new PaymentFailure.NoInitTransactionCommandError(translations)));
      } else if (context == null) {
        this.state.handle(new ReaderController.ReaderAction.CardRead(new PaymentFailure.EmptyContextError(translations)));
      } else if (PaymentUtils.getAmount(payment.getTransaction()) > Integer.MAX_VALUE) {
        this.state.handle(new ReaderController.ReaderAction.CardRead(new PaymentFailure.InvalidArgumentsError(translations)));
      } else {
        Calendar now = calendarProvider.invoke();

        // Only the first item of the chosen response is used; its builder is filled field by field
        // before sending.
        CommandSpec.ListenerCallback init = response.getItems().get(0).builder();
        init.putValue("YYMMDD", CalendarConverters.toDateValue(now));
        init.putValue("HHMMSS", CalendarConverters.toTimeValue(now));
        init.putInt("TIMEOUT", this.timeoutSeconds);
        // Amount and tip are written as ByteSink values built from longs, while TIMEOUT and TYPE
        // use putInt; the amount has already passed the Integer.MAX_VALUE check above.
        init.putValue("AMOUNT", ByteSink.companion.create(PaymentUtils.getAmount(payment.getTransaction())));

        TipSelectionState selection = payment.getTransaction().getTipSelection();
        // A tip counts only when the selection is TipSelected; any other selection writes a zero
        // gratuity.
        long tip = (selection instanceof TipSelectionState.TipSelected) ? ((TipSelectionState.TipSelected) selection).getTipAmount() : 0L;
        init.putValue("GRATUITY_AMOUNT", ByteSink.companion.create(tip));
        // TYPE is 1 for an SCA challenge entry and 0 for every other entry status.
        init.putInt("TYPE", (payment.getTransaction().getEntryStatus() == CardEntryStatus.ScaChallenge) ? 1 : 0);

        // The context from the chosen response travels with the request.
        this.state.handle(new ReaderController.ReaderAction.SendRequest(init, context));
      }
    }

    private final void handleAuthorize(PaymentAuthRequest auth) {
      // Builds a CardPayment client for the Payment scope through the factory's default-argument
      // helper; a new client is made for every authorization.
      NetworkClient client = NetworkClientFactory.DefaultImpls.createNetworkClientDefault(this.api, Service.CardPayment, Scope.Payment, null, null, 0L, 0L, 0L, null, 252, null);
      PaymentRequest2 paymentRequest = PaymentRequest2.Companion.create(auth.getContext(), auth.getSteps(), auth.getMethod(), client);
      // The started transaction is keyed by the request's transaction id and carries its entries
      // alongside the payment request.
      this.state.handle(new ReaderController.ReaderAction.TransactionStarted(auth.getTransaction().getId(), paymentRequest, auth.getEntries()));
    }

    private final void handleRefund(PaymentRefundRequest refund) {
      // Each refund gets a fresh random id, sent both as the Client-Session-Id header, appended
      // after the default headers, and as the client's session argument.
      final String sessionId = UUID.randomUUID().toString();
      final List<Pair<String, String>> extra = CollectionsKt.listOf(new Pair<>("Client-Session-Id", sessionId));
      final NetworkClient client = this.api.createNetworkClient(Service.CardPayment, Scope.Payment, CollectionsKt.plus(ApiHeaders.getDefaultHeaders(), extra), sessionId, 15L, 30L, 30L, 30L);
      final PaymentRequest2 paymentRequest = PaymentRequest2.Companion.create(refund.getContext(), refund.getSteps(), refund.getMethod(), client);
      // A refund is reported as TransactionCancelled for the request's transaction id, not as a
      // started transaction.
      this.state.handle(new ReaderController.ReaderAction.TransactionCancelled(refund.getTransaction().getId(), paymentRequest, refund.getEntries()));
    }

    private final void handleAbort() {
      // Reports CanceledByReaderError through the same CardRead action used for init failures.
      this.state.handle(new ReaderController.ReaderAction.CardRead(new PaymentFailure.CanceledByReaderError(translations)));
    }

    /**
     * Picks the init command. Readers without gratuity support always get INIT_TRANSACTION. With a
     * non-zero tip, MirivoV3 gets INIT_TRANSACTION_GRATUITY; other models need a Percentages
     * gratuity style as well. If the gratuity command is absent, INIT_TRANSACTION is used. The
     * result is null when neither command is present.
     */
    public final SerializableMessage selectInitResponse(PaymentSession transaction, Map commands, CardReaderInfo reader) {
      if (!supportsGratuity(transaction, reader)) {
        return (SerializableMessage) commands.get("INIT_TRANSACTION");
      } else {
        // Finds the first gratuity entry whose reader model matches, skipping null entries, to
        // read its API style.
        Iterator iterator = transaction.getConfiguration().getGratuities().iterator();
        PaymentConfiguration.Gratuity configuration;
        while (true) {
          if (!iterator.hasNext()) {
            configuration = null;
            break;
          }
          Object item = iterator.next();
          PaymentConfiguration.Gratuity target = (PaymentConfiguration.Gratuity) item;
          if ((target != null ? target.getReaderModel() : null) == reader.getModel()) {
            configuration = (PaymentConfiguration.Gratuity) item;
            break;
          }
        }
        GratuityStyle style = (configuration != null) ? configuration.getApiStyle() : null;

        TipSelectionState state = transaction.getTipSelection();
        long tip = (state instanceof TipSelectionState.TipSelected) ? ((TipSelectionState.TipSelected) state).getTipAmount() : 0L;
        // For example, a MirivoV3 with a tip of 150 takes the gratuity command whatever its style,
        // while a MirivoV2 with the same tip needs a Percentages style; a zero tip always gives
        // INIT_TRANSACTION.
        switch (reader.getModel()) {
          case MirivoV3:
            if (tip != 0L) {
              SerializableMessage response = (SerializableMessage) commands.get("INIT_TRANSACTION_GRATUITY");
              return (response != null) ? response : (SerializableMessage) commands.get("INIT_TRANSACTION");
            }
            return (SerializableMessage) commands.get("INIT_TRANSACTION");

          default:
            if (style instanceof GratuityStyle.Percentages && tip != 0L) {
              SerializableMessage response = (SerializableMessage) commands.get("INIT_TRANSACTION_GRATUITY");
              return (response != null) ? response : (SerializableMessage) commands.get("INIT_TRANSACTION");
            }
            return (SerializableMessage) commands.get("INIT_TRANSACTION");
        }
      }
    }

    /**
     * Whether the reader takes a gratuity: a gratuity style is configured for its model and the
     * reader's software version reaches that style's minimum version (its code), the same
     * inclusive check the reader's gratuity request makes.
     */
    private static boolean supportsGratuity(PaymentSession transaction, CardReaderInfo reader) {
      // Only the first gratuity entry for the reader's model decides; later entries for the same
      // model are never checked, and a null style means no support.
      for (Object item : transaction.getConfiguration().getGratuities()) {
        PaymentConfiguration.Gratuity gratuity = (PaymentConfiguration.Gratuity) item;
        if (gratuity != null && gratuity.getReaderModel() == reader.getModel()) {
          GratuityStyle style = gratuity.getApiStyle();
          // For example, a style code of 120 accepts software version code 120 or above; a code
          // that is not a decimal long makes Long.parseLong throw NumberFormatException.
          return style != null && reader.getSoftware().getSoftwareVersionCode() >= Long.parseLong(style.getCode());
        }
      }
      return false;
    }

    /**
     * The static dispatch methods only forward to the private handlers; the observer calls them
     * with its enclosing session.
     */
    public static final void dispatchStart(ReaderPaymentSession instance, TransactionState.Descriptors payment) {
      instance.handleStart(payment);
    }

    public static final void dispatchRefund(ReaderPaymentSession instance, PaymentRefundRequest refund) {
      instance.handleRefund(refund);
    }

    public static final void dispatchAbort(ReaderPaymentSession instance) {
      instance.handleAbort();
    }

    public static final void dispatchAuthorize(ReaderPaymentSession instance, PaymentAuthRequest auth) {
      instance.handleAuthorize(auth);
    }

  }

  private final NetworkClientFactory api;

  private final Function0<Calendar> calendarProvider;

  private final Translations translations;

  private final EventsLoop eventsLoop;

  private final LocationInfo deviceInfo;

  /**
   * Reader tag to session, accessed only inside synchronized blocks on the registry.
   */
  private final Map<String, ReaderPaymentSession> sessions = new LinkedHashMap<>();

  public ReaderPaymentRegistry(NetworkClientFactory api, Function0<Calendar> calendarProvider, Translations translations, EventsLoop eventsLoop, LocationInfo deviceInfo) {
    this.api = api;
    this.calendarProvider = calendarProvider;
    this.translations = translations;
    this.eventsLoop = eventsLoop;
    this.deviceInfo = deviceInfo;
  }

  @Override
  public void onConnected(String tag, ReaderModel model, ReaderStateSource state) {
    // Only Mirivo readers are handled here
    if (model != ReaderModel.MirivoV3 && model != ReaderModel.MirivoV1 && model != ReaderModel.MirivoV2
        && model != ReaderModel.MirivoTouchV1 && model != ReaderModel.MirivoTerminal2) {
      return;
    }

    ReaderPaymentSession session;
    // Lookup and insert share the lock, so a second connection with the same tag throws
    // AssertionError before any new session exists.
    synchronized(this) {
      ReaderPaymentSession existing = this.sessions.get(tag);
      if (existing != null) {
        throw new AssertionError("Reader with tag '" + tag + "' already registered");
      }

      session = new ReaderPaymentSession(api, calendarProvider, state, translations, 60, deviceInfo);
      this.sessions.put(tag, session);
    }

    // Subscribing happens outside the lock, once the session is already in the map.
    session.start(this.eventsLoop);
  }

  @Override
  public void onError(String tag) {
    ReaderPaymentSession session;
    synchronized(this) {
      session = this.sessions.remove(tag);
    }

    // A tag never registered, such as a non-Mirivo reader's, or one already removed gives null,
    // and nothing is stopped.
    if (session != null) {
      session.stop();
    }
  }

}
