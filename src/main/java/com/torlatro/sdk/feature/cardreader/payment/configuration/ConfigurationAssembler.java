/*
 * Flattens the payment half of a ConfigurationPayload into an OfflineConfig bound to a given
 * reader model, and turns an OfflineConfig into OfflinePaymentLimits. assemble returns null when
 * the payload or its payment config is null. Otherwise each missing money or detail value is given
 * a neutral default, so the title, description, tags and keys it passes are never null.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import offlinepayment.OfflinePaymentLimits;

import app.offline.OfflineConfig;

public abstract class ConfigurationAssembler {
    public static final OfflineConfig assemble(ReaderConfiguration.ConfigurationPayload configurationPayload, ReaderModel readerModel) {
        ReaderConfiguration.PaymentConfig reader;
        // This null is the only early exit, so a present payment config with no money and no
        // details still produces an OfflineConfig, filled with zeros, empty strings, empty lists
        // and active false.
        if (configurationPayload == null || (reader = configurationPayload.getReader()) == null) {
            return null;
        }
        boolean isEnabled = reader.isEnabled();
        ReaderConfiguration.Money money = reader.getMoney();
        // Missing money gives 0 decimals and 0 amount. Example: Money(2, 500) gives decimals 2 and
        // amount 500.
        int decimals = money != null ? money.getDecimals() : 0;
        ReaderConfiguration.Money money2 = reader.getMoney();
        long amount = money2 != null ? money2.getAmount() : 0L;
        ReaderConfiguration.ReaderDetails details = reader.getDetails();
        long validFrom = details != null ? details.getValidFrom() : 0L;
        ReaderConfiguration.ReaderDetails details2 = reader.getDetails();
        long validUntil = details2 != null ? details2.getValidUntil() : 0L;
        ReaderConfiguration.ReaderDetails details3 = reader.getDetails();
        // description starts empty and is replaced only when details exist and their description
        // is non-null.
        String description = "";
        String title;
        if (details3 == null || (title = details3.getTitle()) == null) {
            title = "";
        }
        ReaderConfiguration.ReaderDetails details4 = reader.getDetails();
        if (details4 != null) {
            String detailsDescription = details4.getDescription();
            if (detailsDescription != null) {
                description = detailsDescription;
            }
        }
        ReaderConfiguration.ReaderDetails details5 = reader.getDetails();
        List tags;
        if (details5 == null || (tags = details5.getTags()) == null) {
            tags = CollectionsKt.emptyList();
        }
        ReaderConfiguration.ReaderDetails details6 = reader.getDetails();
        List keys;
        if (details6 == null || (keys = details6.getKeys()) == null) {
            keys = CollectionsKt.emptyList();
        }
        ReaderConfiguration.ReaderDetails details7 = reader.getDetails();
        // active falls back to false when there are no details, matching the disabled-style
        // defaults used for the other fields.
        return new OfflineConfig(readerModel, isEnabled, decimals, amount, validFrom, validUntil, title, description, tags, keys, details7 != null ? details7.isActive() : false);
    }

    /**
     * offlineConfig must be non-null because its getters are called directly. The approve amount
     * maximum is the first argument and the storage amount limit the second.
     */
    public static final OfflinePaymentLimits toSettings(OfflineConfig offlineConfig) {
        return new OfflinePaymentLimits(offlineConfig.getApproveAmountMax(), offlineConfig.getStorageAmountLimit());
    }
}
