package com.valsalia;

import logging2.Logger2;

import timber.log.Timber;

/**
 * Passes Logger2 output to Timber. A null tag takes the untagged call instead of the tagged one.
 */
final class TimberLogTree implements Logger2.LogConsumer {
  @Override
  public void debug(final String tag, final String message) {
    if (tag != null) {
      Timber.a.s(tag).a(message);
    } else {
      Timber.a.a(message);
    }
  }

  @Override
  public void error(String tag, String message, Throwable throwable) {
    if (tag != null) {
      Timber.a.s(tag).f(throwable, message);
    } else {
      Timber.a.f(throwable, message);
    }
  }
}
