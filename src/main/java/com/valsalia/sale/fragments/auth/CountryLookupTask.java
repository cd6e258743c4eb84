package com.valsalia.sale.fragments.auth;

import android.os.AsyncTask;

import com.valsalia.loyversecommon.server.Web;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.utils.AppUtils;

import org.json.JSONObject;

/**
 * The country lookup the sign-in screen FrgAuth starts: it asks the country service
 * (FrgAuth.COUNTRY_URL) for the country of this connection and keeps its code under "webCountry",
 * where the registration screen takes its preselected country from. A failure leaves the stored
 * code as it was.
 */
class CountryLookupTask extends AsyncTask<Void, Void, String> {

    /** Started by the sign-in screen when it shows; the code is kept whether or not the screen is still there. */
    CountryLookupTask(FrgAuth host) {
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String reply = Web.request(FrgAuth.COUNTRY_URL, Web.RequestType.GET, null, false, 30000);
            return new JSONObject(reply).optString("country", "");
        } catch (Exception e) {
            AppUtils.logException(e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String countryCode) {
        if (!countryCode.isEmpty()) {
            AppPreferences.put("webCountry", countryCode);
        }
    }
}
