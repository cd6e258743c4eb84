/*
 * saveLanguage takes a Kotlin Continuation, so it is called as a suspend function; observeLanguage
 * streams AppLanguage values as a Flow.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.AppLanguage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface LanguageStore {
    Object saveLanguage(AppLanguage appLanguage, Continuation<? super Unit> continuation);

    Flow<AppLanguage> observeLanguage();
}
