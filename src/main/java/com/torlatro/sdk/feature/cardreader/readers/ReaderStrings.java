package com.torlatro.sdk.feature.cardreader.readers;

/** String ids of the reader software-update notification, under the names its builders use; the values are the app R's. */
public final class ReaderStrings {
    private ReaderStrings() {}

    public static final int updateTitle = com.valsalia.R.string.update_notification_title;
    /** Takes the progress in percent. */
    public static final int progressText = com.valsalia.R.string.reader_update_progress;
    public static final int rebootText = com.valsalia.R.string.update_notification_reboot;
    public static final int successTitle = com.valsalia.R.string.reader_update_success_title;
    public static final int successText = com.valsalia.R.string.update_notification_success;
}
