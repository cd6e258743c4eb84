package com.torlatro.sdk.feature.cardreader.payment.configuration

/**
 * The readers' own store beside the payment configuration, handed to [ConfigurationStore.create].
 * The first commit calls nothing on it but its constructor.
 */
class ConfigurationStore2
