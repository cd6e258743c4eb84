/*
 * Reads the chosen AppLanguage as a Flow and saves it through a Kotlin suspending call.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.AppLanguage;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AppLanguageStore {
    Flow observeLanguage();

    Object saveLanguage(AppLanguage language, Continuation continuation);
}
