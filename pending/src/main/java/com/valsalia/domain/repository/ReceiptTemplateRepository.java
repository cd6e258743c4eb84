package com.valsalia.domain.repository;

import app.state.TabsState;

import com.valsalia.domain.MainTabFilter;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ReceiptTemplateRepository {
    Object getTemplateCount(Continuation $completion);
    Object loadDefaults(Continuation $completion);
    Object deleteTemplate(TabsState tab, Continuation $completion);
    Object resetTemplates(Continuation $completion);
    Object saveTemplate(MainTabFilter filter, Continuation $completion);
    /**
     * Two separate streams: one for the template list, one for the active template.
     */
    Flow observeTemplates();

    Flow observeActiveTemplate();
}
