package com.torlatro.sdk.feature.cardreader.payment

class GratuityManager {

    /**
     * Result status of a gratuity request on the reader.
     */
    enum class GratuityStatus {
        /**
         * Every status except Ok ends the flow early in GratuityManagerImpl.
         */
        Ok,
        Timeout,
        Canceled,
        GeneralError
    }
}
