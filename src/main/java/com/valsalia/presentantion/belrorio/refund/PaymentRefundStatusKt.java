/*
 * Turns an error from a refund attempt into a PaymentRefundStatus: toRefundStatus delegates to a
 * private mapper that narrows the throwable to PerformSplitRefundCase.RefundException and then
 * tests which subtype it is.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase;

public abstract class PaymentRefundStatusKt {
   public static final PaymentRefundStatus toRefundStatus(Throwable throwable) {
      return mapRefundException(throwable);
   }

   // Only a cancelled transaction counts as interrupted; every other error is reported as failed.
   private static final PaymentRefundStatus mapRefundException(Throwable throwable) {
      PerformSplitRefundCase.RefundException refundException;
      if (throwable instanceof PerformSplitRefundCase.RefundException) {
         refundException = (PerformSplitRefundCase.RefundException)throwable;
      } else {
         // Any other throwable, including null, leaves this null; since null fails every
         // instanceof below, an IllegalStateException ends up as FAILED.
         refundException = null;
      }

      // A ReceiptOutdated error matches the sixth test and gives FAILED; an unlisted
      // RefundException subtype falls through all seven tests to the same FAILED.
      return refundException instanceof PerformSplitRefundCase.RefundException.TransactionFailed ? PaymentRefundStatus.FAILED : (refundException instanceof PerformSplitRefundCase.RefundException.PaymentSystemNotAuthorized ? PaymentRefundStatus.FAILED : (refundException instanceof PerformSplitRefundCase.RefundException.PaymentTokenExpired ? PaymentRefundStatus.FAILED : (refundException instanceof PerformSplitRefundCase.RefundException.ReceiptIsCancelled ? PaymentRefundStatus.FAILED : (refundException instanceof PerformSplitRefundCase.RefundException.PaymentSystemConfiguration ? PaymentRefundStatus.FAILED : (refundException instanceof PerformSplitRefundCase.RefundException.ReceiptOutdated ? PaymentRefundStatus.FAILED : (refundException instanceof PerformSplitRefundCase.RefundException.TransactionCancelled ? PaymentRefundStatus.INTERRUPTED : PaymentRefundStatus.FAILED))))));
   }
}
