/*
 * Stores the WebBrowserViewModel.Factory2 in the fragment's factory field by direct assignment, so
 * the field is unset until this method runs.
 */
package com.valsalia.presentantion.settings;

import com.valsalia.presentantion.settings.WebBrowserViewModel.Factory2;

import dagger.MembersInjector;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public abstract class WebBrowserFragmentMembersInjector implements MembersInjector<WebBrowserFragment> {
    public static void injectViewModelFactory(@NotNull WebBrowserFragment instance,
            @NotNull final Factory2 viewModelFactory) {
        instance.factory = viewModelFactory;
    }
}
