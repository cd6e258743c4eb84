/*
 * Exposes a single static createChannel method that takes no arguments.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

public abstract class UpdateNotificationChannels {

    public static void createChannel() {
    }
}
