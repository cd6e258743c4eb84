package app.payment.cardreader;

import app.cardreader.AccessibilityConfiguration;
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus;
import com.torlatro.sdk.feature.cardreader.payment.Cvm;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;

import java.util.Currency;

/**
 * Each with... and cancel call returns a PaymentSession, so callers should keep the returned
 * value.
 */
public interface PaymentSession extends PaymentSessionState {
    Currency getCurrency();

    PaymentSession cancel();

    PaymentSession withEntryStatus(CardEntryStatus cardEntryStatus);

    PaymentSession withReaderInfo(InstallmentOption readerInfo);

    PaymentSession withConfiguration(com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration configuration);

    PaymentSession withCvm(Cvm cvm);

    PaymentSession withAccessibility(AccessibilityModeType accessibilityModeType, AccessibilityConfiguration accessibilityConfig);

    /**
     * Amount and tip selection state are supplied together in one update.
     */
    PaymentSession withAmount(long longValue, com.torlatro.sdk.feature.cardreader.payment.TipSelectionState tipSelectionState);

    InstallmentOption getReaderInfo();

    Cvm getCvm();

    CardEntryStatus getEntryStatus();

    com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration getConfiguration();

    boolean isCanceled();

    /**
     * A copy of this session in which the payment details kept under the key are replaced by the
     * given ones (the reader's replacement of a created transaction).
     */
    PaymentSession replace(String key, PaymentDetails payment);
}
