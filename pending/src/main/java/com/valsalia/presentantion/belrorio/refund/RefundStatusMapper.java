/*
 * Turns a failure thrown during a split refund into a PaymentRefundStatus. The public entry point
 * only delegates to the private mapper.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase.RefundException;

public abstract class RefundStatusMapper {
  public static final PaymentRefundStatus toRefundStatus(Throwable log) {
    return mapRefundException(log);
  }

  private static final PaymentRefundStatus mapRefundException(Throwable throwable) {
    RefundException refundException = throwable instanceof RefundException ? (RefundException)throwable : null;
    // Only RefundException.TransactionCancelled yields INTERRUPTED. The six listed subtypes, any
    // other RefundException subtype, a throwable of another type, and null (which fails the
    // instanceof test and leaves refundException null) all fall through to FAILED.
    return ((refundException instanceof RefundException.TransactionFailed) || (refundException instanceof RefundException.PaymentSystemNotAuthorized) || (refundException instanceof RefundException.PaymentTokenExpired) || (refundException instanceof RefundException.ReceiptIsCancelled) || (refundException instanceof RefundException.PaymentSystemConfiguration) || (refundException instanceof RefundException.ReceiptOutdated)) ? PaymentRefundStatus.FAILED : ((refundException instanceof RefundException.TransactionCancelled) ? PaymentRefundStatus.INTERRUPTED : PaymentRefundStatus.FAILED);
  }
}
