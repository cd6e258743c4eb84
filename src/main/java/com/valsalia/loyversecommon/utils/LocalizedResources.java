package com.valsalia.loyversecommon.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's strings in one language: a receipt is printed and shown in the language it was made
 * in (its language code, e.g. "eng" or "de"), whatever the device's language is. An empty or
 * unknown code gives the device's own strings.
 */
public class LocalizedResources implements StringProvider {

    private final Resources resources;

    public LocalizedResources(Resources resources, String language) {
        this.resources = localized(resources, language);
    }

    private static Resources localized(Resources resources, String language) {
        if (language == null || language.isEmpty()) {
            return resources;
        }
        Locale locale = new Locale(language.length() == 3 ? toTwoLetters(language) : language);
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
    }

    /** An ISO 639-2 code as the ISO 639-1 code Android resources use ("eng" gives "en"). */
    private static String toTwoLetters(String language) {
        for (String code : Locale.getISOLanguages()) {
            try {
                if (new Locale(code).getISO3Language().equalsIgnoreCase(language)) {
                    return code;
                }
            } catch (java.util.MissingResourceException ignored) {
                // a code without a three-letter form
            }
        }
        return language;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }
}
