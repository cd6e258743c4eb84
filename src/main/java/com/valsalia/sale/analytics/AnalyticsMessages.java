/*
 * Keeps a Context for Mixpanel messages; the package-private constructor means only classes in
 * this package can create it.
 */
package com.valsalia.sale.analytics;

import android.content.Context;

public class AnalyticsMessages {
    private static final String LOGTAG = "MixpanelAPI.Messages";
    private final Context mContext;
    private SystemInformation mSystemInformation;

    AnalyticsMessages(Context context) {
        mContext = context;
    }


}
