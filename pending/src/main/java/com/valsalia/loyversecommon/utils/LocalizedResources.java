package com.valsalia.loyversecommon.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's texts in one language (a receipt is printed in its own language, whatever the
 * device's is). Without a language the app's resources are used as they are.
 */
public class LocalizedResources {
    private final Resources resources;

    @SuppressWarnings("deprecation")
    public LocalizedResources(Resources resources, String language) {
        if (language == null || language.isEmpty()) {
            this.resources = resources;
        } else {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(new Locale(language));
            this.resources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
        }
    }

    public String getString(int id) {
        return resources.getString(id);
    }
}
