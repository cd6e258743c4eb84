/*
 * Per-target store of three long settings: cache TTL, max time and retention time. Getters return
 * null for an unset value, and factory.create builds a new OfflineConfigStoreImpl on each call.
 */
package offline;

import android.content.Context;

public interface OfflineConfigStore {
    final class OfflineConfigStoreFactory {
        static final OfflineConfigStoreFactory INSTANCE = new OfflineConfigStoreFactory();

        private OfflineConfigStoreFactory() {
        }

        public final OfflineConfigStore create(Context context) {
            return new OfflineConfigStoreImpl(context);
        }
    }

    /**
     * Single shared factory instance.
     */
    public static final OfflineConfigStoreFactory factory = OfflineConfigStoreFactory.INSTANCE;

    void setCacheTtl(String targetClass, long value);

    Long getCacheTtl(String targetClass);

    void setMaxTime(String targetClass, long value);

    Long getMaxTime(String targetClass);

    void setRetentionTime(String targetClass, long value);

    Long getRetentionTime(String targetClass);
}
