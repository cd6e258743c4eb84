/*
 * Filters reader configurations by capability: a configuration passes only when its capabilities
 * map has a key for every name in the required set.
 */
package app.cardreader.config;

import com.torlatro.sdk.feature.cardreader.readers.configuration.CommandFilter;

import java.util.Set;

public final class RequiredCapabilitiesMatcher implements CommandFilter {

    public final Set requiredCapabilities;

    public RequiredCapabilitiesMatcher(Set requiredCapabilities) {
        this.requiredCapabilities = requiredCapabilities;
    }

    /**
     * Accepts the configuration only if it has every required capability.
     */
    @Override
    public boolean accepts(ReaderConfig readerConfig) {
        // The raw set is read as Strings, so a non-String element throws ClassCastException here;
        // an empty set accepts every configuration.
        for (String capability : (Set<String>) this.requiredCapabilities) {
            // Only the key is checked, so a capability mapped to any value, even null, counts as
            // present.
            if (!readerConfig.getCapabilities().containsKey(capability)) {
                return false;
            }
        }
        return true;
    }
}
