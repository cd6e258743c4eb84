/*
 * Static int resource ids for reader prompts and configuration and network errors. The fields are
 * not final, so any caller can reassign them at runtime. The last three take their values from
 * com.valsalia.R.string when the class is initialised.
 */
package com.torlatro.sdk.feature.cardreader.readers;

public abstract class StringResources {
    public static int promptInsertCard = 2131953929;
    public static int promptUseAnotherCard = 2131953930;
    public static int promptRemoveCard = 2131953937;
    public static int promptTryAgain = 2131953944;
    public static int promptPinEntry = 2131953946;
    public static int promptCancelled = 2131953947;
    public static int promptProcessing = 2131953948;
    public static int promptApproved = 2131953949;
    public static int promptDeclined = 2131953950;

    // Named members: the same resources as the app R under the names their callers use
    public static int configurationFailed = com.valsalia.R.string.configurationFailed;
    public static int configurationPrompt = com.valsalia.R.string.configurationPrompt;
    public static int networkError = com.valsalia.R.string.networkError;
}
