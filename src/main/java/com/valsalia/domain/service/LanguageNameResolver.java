/*
 * Contract that maps an AppLanguage to a String name.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.AppLanguage;

public interface LanguageNameResolver {
    String resolveName(AppLanguage appLanguage);
}
