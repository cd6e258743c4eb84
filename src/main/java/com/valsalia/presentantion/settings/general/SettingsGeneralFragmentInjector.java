/*
 * Sets an AppLanguageLabelProvider on a SettingsGeneralFragment by assigning its
 * appLanguageResource field directly.
 */
package com.valsalia.presentantion.settings.general;

import com.valsalia.domain.service.AppLanguageLabelProvider;

import dagger.MembersInjector;

public abstract class SettingsGeneralFragmentInjector implements MembersInjector {

    public static void injectService(SettingsGeneralFragment fragment, AppLanguageLabelProvider resolver) {
        fragment.appLanguageResource = resolver;
    }
}
