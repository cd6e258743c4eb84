/*
 * Keeps one shared raw Comparator for AppLanguageWithName items that delegates each comparison to
 * compareLanguages. Callers get it through getLanguageOrderComparator.
 */
package com.valsalia.presentantion.settings.general;

import com.valsalia.domain.AppLanguage;

import java.util.Comparator;

import kotlin.text.StringsKt;

public abstract class LanguageOrderComparators {

    // Device default language first, the rest by name ignoring case
    private static final Comparator languageOrder = (o1, o2) -> compareLanguages((AppLanguageWithName) o1, (AppLanguageWithName) o2);

    private static int compareLanguages(AppLanguageWithName o1, AppLanguageWithName o2) {
        if (o1.getLang() == AppLanguage.DEVICE_DEFAULT_LANGUAGE) return -1;
        if (o2.getLang() == AppLanguage.DEVICE_DEFAULT_LANGUAGE) return 1;
        // Two entries with the same language compare equal before their names are looked at.
        if (o1.getLang() == o2.getLang()) return 0;
        // Case is ignored, so "english" sorts before "French".
        return StringsKt.compareTo(o1.getName(), o2.getName(), true);
    }

    public static final Comparator getLanguageOrderComparator() {
        return languageOrder;
    }
}
