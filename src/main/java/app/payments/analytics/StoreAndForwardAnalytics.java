/*
 * Turns store-and-forward events into analytics reports. handleEvent picks a report method by the
 * event's subtype. Each method builds a JSONObject and sends it through the EventReporter with
 * fixed Payments and StoreAndForward labels and an event-specific name. Every report carries
 * sdkVersionV2, and all but ProcessedByBackend also set uiMode to Headful. Shared helpers add
 * payment and reader fields, and JSON errors are rethrown unchecked.
 */
package app.payments.analytics;

import app.cardreader.CardReaderInfo;
import com.torlatro.sdk.analytics.AnalyticsEvent2;
import com.torlatro.sdk.analytics.EventReporter;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment.cardreader.PaymentSessionState;
import app.payment.cardreader.PaymentUtils;

public final class StoreAndForwardAnalytics implements Analytics {
   private final EventReporter analytics;

   public StoreAndForwardAnalytics(EventReporter analytics) {
      this.analytics = analytics;
   }

   /**
    * This truncates toward zero, so 1999 ms becomes 1 second.
    */
   private final long millisToSeconds(long millis) {
      return TimeUnit.MILLISECONDS.toSeconds(millis);
   }

   /**
    * Reports only identifiers, SDK approval and the attempt count; unlike the stored and cancelled
    * reports, it adds no payment or reader details.
    */
   private final void reportUploadedTransaction(Analytics.StoreAndForwardEvent.UploadedTransaction event) {
      try {
         JSONObject json = new JSONObject();
         json.put("sdkVersionV2", "2.52.1");
         json.put("paymentSessionId", event.getPaymentSessionId());
         json.put("localTransactionId", event.getLocalTransactionId());
         json.put("sdkApproved", event.getSdkApproved());
         json.put("attempts", event.getAttempts());
         json.put("uiMode", "Headful");
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "UploadedTransaction", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   private final void addReaderInfo(JSONObject json, CardReaderInfo reader) throws JSONException {
      // readerType is the model's identifier computed with the reader's capabilities, not from the
      // model alone.
      json.put("readerType", reader.getModel().identifier(reader.getCapabilities()));
      json.put("readerVersion", reader.getSoftware().getSoftwareVersionName());
      json.put("serialNumber", reader.getSerial());
   }

   private final void addPaymentInfo(JSONObject json, PaymentSessionState payment) throws JSONException {
      json.put("paymentSessionId", payment.getId());
      // putOpt skips the key when the API reference is null, so reference may be absent. The other
      // fields use put and are always written.
      json.putOpt("reference", payment.getReference().getApiReference());
      json.put("amount", PaymentUtils.getAmount(payment));
      json.put("processingMode", payment.getProcessingMode().getTrackName());
   }

   @Override
   public void handleEvent(Analytics.StoreAndForwardEvent event) {
      // Dispatch is by runtime subtype. An event of any other subtype falls through to the final
      // branch and throws NoWhenBranchMatchedException.
      if (event instanceof Analytics.StoreAndForwardEvent.CancelledBySdk) {
         Analytics.StoreAndForwardEvent.CancelledBySdk cancelled = (Analytics.StoreAndForwardEvent.CancelledBySdk)event;
         // reportCancelledBySdk takes the payment, reader and reason separately, so the event is
         // unpacked here.
         this.reportCancelledBySdk(cancelled.getPayment(), cancelled.getReader(), cancelled.getReason());
      } else if (event instanceof Analytics.StoreAndForwardEvent.StoredTransaction) {
         this.reportStored((Analytics.StoreAndForwardEvent.StoredTransaction)event);
      } else if (event instanceof Analytics.StoreAndForwardEvent.UploadedTransaction) {
         this.reportUploadedTransaction((Analytics.StoreAndForwardEvent.UploadedTransaction)event);
      } else if (event instanceof Analytics.StoreAndForwardEvent.ProcessedByBackend) {
         this.reportProcessedByBackend((Analytics.StoreAndForwardEvent.ProcessedByBackend)event);
      } else if (event instanceof Analytics.StoreAndForwardEvent.Deleted) {
         this.reportDeleted((Analytics.StoreAndForwardEvent.Deleted)event);
      } else if (event instanceof Analytics.StoreAndForwardEvent.FailedForward) {
         this.reportFailedForward((Analytics.StoreAndForwardEvent.FailedForward)event);
      } else if (event instanceof Analytics.StoreAndForwardEvent.ExceededLimit) {
         this.reportExceededLimit((Analytics.StoreAndForwardEvent.ExceededLimit)event);
      } else if (event instanceof Analytics.StoreAndForwardEvent.DeletedExpiredTransaction) {
         this.reportDeletedExpired((Analytics.StoreAndForwardEvent.DeletedExpiredTransaction)event);
      } else {
         throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Payment and reader fields are added first, then the version, reason and UI mode.
    */
   public final void reportCancelledBySdk(PaymentSessionState payment, CardReaderInfo reader, String reason) {
      try {
         JSONObject json = new JSONObject();
         this.addPaymentInfo(json, payment);
         this.addReaderInfo(json, reader);
         json.put("sdkVersionV2", "2.52.1");
         json.put("reason", reason);
         json.put("uiMode", "Headful");
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "CancelledBySDK", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   public final void reportDeletedExpired(Analytics.StoreAndForwardEvent.DeletedExpiredTransaction event) {
      try {
         JSONObject json = new JSONObject();
         json.put("sdkVersionV2", "2.52.1");
         json.put("paymentSessionId", event.getPaymentSessionId());
         json.put("localTransactionId", event.getLocalTransactionId());
         json.put("sdkApproved", event.getSdkApproved());
         // The event holds the retention period in milliseconds, and it is sent in whole seconds;
         // for example, 86400000 ms becomes 86400.
         Long retentionMillis = event.getRetentionPeriod();
         Object retentionSeconds;
         if (retentionMillis != null) {
            retentionSeconds = this.millisToSeconds(retentionMillis);
         } else {
            retentionSeconds = null;
         }

         // JSONObject.put with a null value removes the key, so when there is no retention period,
         // retentionPeriod is left out of the report.
         json.put("retentionPeriod", retentionSeconds);
         json.put("uiMode", "Headful");
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "DeletedExpiredTransaction", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Builds the same fields as the expired-deletion report but sends them as DeletedTransaction.
    */
   public final void reportDeleted(Analytics.StoreAndForwardEvent.Deleted event) {
      try {
         JSONObject json = new JSONObject();
         json.put("sdkVersionV2", "2.52.1");
         json.put("paymentSessionId", event.getPaymentSessionId());
         json.put("localTransactionId", event.getLocalTransactionId());
         json.put("sdkApproved", event.getSdkApproved());
         Long retentionMillis = event.getRetentionPeriod();
         Object retentionSeconds;
         // The conversion to seconds is the same as in reportDeletedExpired, including truncation
         // and leaving the key out when the value is null.
         if (retentionMillis != null) {
            retentionSeconds = this.millisToSeconds(retentionMillis);
         } else {
            retentionSeconds = null;
         }

         json.put("retentionPeriod", retentionSeconds);
         json.put("uiMode", "Headful");
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "DeletedTransaction", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Carries payment fields and the reason but no reader fields, unlike the stored and cancelled
    * reports.
    */
   public final void reportExceededLimit(Analytics.StoreAndForwardEvent.ExceededLimit event) {
      try {
         JSONObject json = new JSONObject();
         this.addPaymentInfo(json, event.getPayment());
         json.put("sdkVersionV2", "2.52.1");
         json.put("reason", event.getReason());
         json.put("uiMode", "Headful");
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "ExceededLimit", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Uses the same fields as the uploaded report, including attempts, and differs only in the
    * event name.
    */
   public final void reportFailedForward(Analytics.StoreAndForwardEvent.FailedForward event) {
      try {
         JSONObject json = new JSONObject();
         json.put("sdkVersionV2", "2.52.1");
         json.put("paymentSessionId", event.getPaymentSessionId());
         json.put("localTransactionId", event.getLocalTransactionId());
         json.put("sdkApproved", event.getSdkApproved());
         json.put("attempts", event.getAttempts());
         json.put("uiMode", "Headful");
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "FailedForward", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * This is the only report without uiMode.
    */
   public final void reportProcessedByBackend(Analytics.StoreAndForwardEvent.ProcessedByBackend event) {
      try {
         JSONObject json = new JSONObject();
         json.put("sdkVersionV2", "2.52.1");
         json.put("paymentSessionId", event.getPaymentSessionId());
         json.put("localTransactionId", event.getLocalTransactionId());
         json.put("sdkApproved", event.getSdkApproved());
         // isApproved is the backend's verdict, sent beside sdkApproved so the two decisions can
         // be compared.
         json.put("isApproved", event.getApproved());
         json.put("attempts", event.getAttempts());
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "ProcessedByBackend", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * This is the fullest report, with payment, reader, transaction and running-total fields.
    */
   public final void reportStored(Analytics.StoreAndForwardEvent.StoredTransaction event) {
      try {
         JSONObject json = new JSONObject();
         this.addPaymentInfo(json, event.getPayment());
         this.addReaderInfo(json, event.getReader());
         json.put("sdkVersionV2", "2.52.1");
         json.put("localTransactionId", event.getLocalTransactionId());
         json.put("sdkApproved", event.getSdkApproved());
         json.put("reason", event.getReason());
         // totalCount and totalAmount are copied from the event as they are; nothing is summed
         // here.
         json.put("totalCount", event.getTotalCount());
         json.put("totalAmount", event.getTotalAmount());
         json.put("uiMode", "Headful");
         this.analytics.send(new AnalyticsEvent2("Payments", "StoreAndForward", "StoreAndForward", "StoredTransaction", json));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased, so the JSONException propagates as it is while the signatures stay
      // free of throws clauses.
      throw (T) thrown;
   }
}
