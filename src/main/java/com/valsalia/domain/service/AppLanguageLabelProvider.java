/*
 * Maps an AppLanguage value to its name as a String.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.AppLanguage;

public interface AppLanguageLabelProvider {
    String getLanguageName(AppLanguage language);
}
