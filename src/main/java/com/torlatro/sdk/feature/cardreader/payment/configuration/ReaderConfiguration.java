/*
 * Holds card reader configuration in classes with final fields, set only in constructors and
 * exposed by getters. The top-level object, which ConfigurationParser.parse returns, carries a
 * count, an enabled flag, an extras map, thresholds and timeouts. The nested ConfigurationPayload
 * groups GeneralSettings and PaymentConfig: ConfigurationDtoMapper builds it from a DTO, and
 * ConfigurationAssembler reads its PaymentConfig to make an OfflineConfig. No constructor
 * validates its input, so nulls and empty collections pass through as given.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import java.util.List;
import java.util.Map;

public final class ReaderConfiguration {
    private final int count;
    private final boolean enabled;
    /**
     * The map is stored by reference as passed, so later changes to the caller's map show through
     * getExtras.
     */
    private final Map extras;
    private final Thresholds limits;
    private final Timeouts timeouts;

    /**
     * Either half may be null. ConfigurationAssembler returns null when the payment half is
     * missing.
     */
    public static final class ConfigurationPayload {
        private final GeneralSettings general;
        private final PaymentConfig reader;

        public ConfigurationPayload(GeneralSettings generalSettings, PaymentConfig paymentConfig) {
            this.general = generalSettings;
            this.reader = paymentConfig;
        }

        public final GeneralSettings getGeneral() {
            return this.general;
        }

        public final PaymentConfig getReader() {
            return this.reader;
        }
    }

    /**
     * Built from the DTO's gratuity block. options holds the ReaderSpec list made by
     * ConfigurationDtoMapper, which is empty rather than null when the DTO lists no readers.
     */
    public static final class GeneralSettings {
        private final boolean enabled;
        private final String name;
        private final List options;
        private final String version;

        public GeneralSettings(boolean enabled, String name, List options, String version) {
            this.enabled = enabled;
            this.name = name;
            this.options = options;
            this.version = version;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final List getOptions() {
            return this.options;
        }

        public final String getVersion() {
            return this.version;
        }

        public final String getName() {
            return this.name;
        }
    }

    /**
     * Any of these parts may be absent: money and details may be null, and ConfigurationAssembler
     * substitutes defaults for them.
     */
    public static final class PaymentConfig {
        private final ReaderDetails details;
        private final boolean enabled;
        private final Money money;

        public PaymentConfig(boolean enabled, Money money, ReaderDetails readerDetails) {
            this.enabled = enabled;
            this.money = money;
            this.details = readerDetails;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final Money getMoney() {
            return this.money;
        }

        public final ReaderDetails getDetails() {
            return this.details;
        }
    }

    /**
     * Constructor order is decimals then amount, the reverse of the field declarations. Example:
     * new Money(2, 500L) gives getDecimals 2 and getAmount 500.
     */
    public static final class Money {
        private final long amount;
        private final int decimals;

        public Money(int decimals, long amount) {
            this.decimals = decimals;
            this.amount = amount;
        }

        public final int getDecimals() {
            return this.decimals;
        }

        public final long getAmount() {
            return this.amount;
        }
    }

    /**
     * Constructor arguments go validFrom, validUntil, title, description, tags, keys, active.
     * Title, description and both lists may be null, and ConfigurationAssembler turns null ones
     * into empty values.
     */
    public static final class ReaderDetails {
        private final boolean active;
        private final String description;
        private final List keys;
        private final String title;
        private final List tags;
        private final long validFrom;
        private final long validUntil;

        public ReaderDetails(long validFrom, long validUntil, String title, String description, List tags, List keys, boolean active) {
            this.validFrom = validFrom;
            this.validUntil = validUntil;
            this.title = title;
            this.description = description;
            this.tags = tags;
            this.keys = keys;
            this.active = active;
        }

        public final long getValidFrom() {
            return this.validFrom;
        }

        public final long getValidUntil() {
            return this.validUntil;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getDescription() {
            return this.description;
        }

        public final List getTags() {
            return this.tags;
        }

        public final List getKeys() {
            return this.keys;
        }

        public final boolean isActive() {
            return this.active;
        }
    }

    /**
     * Unlike GeneralSettings, the constructor takes name first and enabled second.
     * ConfigurationDtoMapper always supplies a non-null version, falling back to "1.0.0".
     */
    public static final class ReaderSpec {
        private final boolean enabled;
        private final String name;
        private final List options;
        private final String version;

        public ReaderSpec(String name, boolean enabled, List options, String version) {
            this.name = name;
            this.enabled = enabled;
            this.options = options;
            this.version = version;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final List getOptions() {
            return this.options;
        }

        public final String getVersion() {
            return this.version;
        }

        public final String getName() {
            return this.name;
        }
    }

    /**
     * count is stored separately from values, and nothing here compares it with values.length.
     */
    public static final class Thresholds {
        private final int count;
        private final int[] values;

        public Thresholds(int[] values, int count) {
            this.values = values;
            this.count = count;
        }

        public final int getCount() {
            return this.count;
        }

        /**
         * Returns the stored array itself, so writes to it change this object's values.
         */
        public final int[] getValues() {
            return this.values;
        }
    }

    /**
     * Each timeout is a long in milliseconds, as the field names state. No range is enforced, so
     * zero or negative values are kept as given.
     */
    public static final class Timeouts {
        private final long connectMillis;
        private final long readMillis;
        private final long writeMillis;

        public Timeouts(long connectMillis, long readMillis, long writeMillis) {
            this.connectMillis = connectMillis;
            this.readMillis = readMillis;
            this.writeMillis = writeMillis;
        }

        public final long getConnectMillis() {
            return this.connectMillis;
        }

        public final long getReadMillis() {
            return this.readMillis;
        }

        public final long getWriteMillis() {
            return this.writeMillis;
        }
    }

    /**
     * The thresholds argument is stored in the field named limits, which is why its getter is
     * getLimits.
     */
    public ReaderConfiguration(int count, boolean enabled, Map extras, Thresholds thresholds, Timeouts timeouts) {
        this.count = count;
        this.enabled = enabled;
        this.extras = extras;
        this.limits = thresholds;
        this.timeouts = timeouts;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getCount() {
        return this.count;
    }

    public final Thresholds getLimits() {
        return this.limits;
    }

    public final Timeouts getTimeouts() {
        return this.timeouts;
    }

    public final Map getExtras() {
        return this.extras;
    }
}
