package com.valsalia.presentantion.feedback.view;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

import presenters.FeedbackPresenter;

/**
 * Both setters write straight into the view's lateinit fields.
 */
public abstract class FeedbackListView_MembersInjector implements MembersInjector<FeedbackListView> {
  public static void injectPresenter(FeedbackListView instance, FeedbackPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFormatterParser(FeedbackListView instance, FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
