/*
 * Describes a card payment request as an immutable value built step by step. The private Builder
 * gathers the amount, currency, affiliate key, foreign transaction id and the skip-success flag,
 * and build() copies those fields into a SumUpPayment whose getters only read them. Setters that
 * get bad input log an error through FS.log_e and leave the builder unchanged instead of throwing,
 * so build() can still run with those fields left null.
 */
package com.fenvevo.merchant.api;

import com.fullstory.FS;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class SumUpPayment {

    private String affiliateKey;
    private BigDecimal total;
    private Currency currency;
    private String foreignTxId;
    private String title;
    private String receiptMobilePhone;
    private String receiptEmail;
    /**
     * Raw HashMap with no key or value type fixed here.
     */
    private HashMap additionInfo;
    /**
     * Boxed so null can mean "not requested"; only enableSkipScreenSuccess sets it, and only to
     * true.
     */
    private Boolean skipScreenSuccess;

    /**
     * Field-by-field copy, so changing the builder after build() does not alter this payment's
     * fields.
     */
    private SumUpPayment(Builder builder) {
        affiliateKey = builder.affiliateKey;
        currency = builder.currency;
        total = builder.total;
        foreignTxId = builder.foreignTxId;
        title = builder.title;
        receiptMobilePhone = builder.receiptMobilePhone;
        receiptEmail = builder.receiptEmail;
        additionInfo = builder.additionInfo;
        skipScreenSuccess = builder.skipScreenSuccess;
    }

    public static Builder builder() {
        return new Builder();
    }

    public HashMap getAdditionInfo() {
        return additionInfo;
    }

    public String getAffiliateKey() {
        return affiliateKey;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getForeignTxId() {
        return foreignTxId;
    }

    public String getReceiptEmail() {
        return receiptEmail;
    }

    public String getReceiptMobilePhone() {
        return receiptMobilePhone;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public Boolean getSkipScreenSuccess() {
        return skipScreenSuccess;
    }

    /**
     * Each constant's isoCode is the same three-letter text as its name, e.g. EUR gives "EUR".
     */
    public enum Currency {
        BGN("BGN"),
        BRL("BRL"),
        CHF("CHF"),
        CLP("CLP"),
        CZK("CZK"),
        DKK("DKK"),
        EUR("EUR"),
        GBP("GBP"),
        HUF("HUF"),
        NOK("NOK"),
        PLN("PLN"),
        RON("RON"),
        SEK("SEK"),
        USD("USD");

        private final String isoCode;

        Currency(String isoCode) {
            this.isoCode = isoCode;
        }

        public String getIsoCode() {
            return isoCode;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Builder {
        private String affiliateKey;
        private Currency currency;
        private BigDecimal total;
        private String foreignTxId;
        private String title;
        private String receiptMobilePhone;
        private String receiptEmail;
        private HashMap additionInfo;
        private Boolean skipScreenSuccess;

        private Builder() {
        }

        public Builder setAffiliateKey(String affiliateKey) {
            this.affiliateKey = affiliateKey;
            return this;
        }

        /**
         * Does no validation, so any field never set, such as currency or total, stays null in the
         * result.
         */
        public SumUpPayment build() {
            return new SumUpPayment(this);
        }

        public Builder setCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Builder setForeignTxId(String foreignTxId) {
            // An id longer than 128 characters is logged and dropped, keeping any id set earlier;
            // exactly 128 is accepted.
            if (foreignTxId.length() > 128) {
                FS.log_e("SumUpPayment", "Foreign transaction id can not exceed 128 chars");
                return this;
            }

            this.foreignTxId = foreignTxId;
            return this;
        }

        public Builder enableSkipScreenSuccess() {
            skipScreenSuccess = true;
            return this;
        }

        public Builder setTotal(BigDecimal total) {
            // A null total is logged and ignored, so an earlier total, if any, is kept.
            if (total == null) {
                FS.log_e("SumUpPayment", "total cannot be null");
                return this;
            }
            // Rounds to two decimal places with halves going up, e.g. 10.005 becomes 10.01, 10.004
            // becomes 10.00 and 3 becomes 3.00.
            this.total = total.setScale(2, RoundingMode.HALF_UP);
            return this;
        }
    }
}
