/*
 * Adapts the Logger2 consumer interface to Timber. Debug messages go to Timber's debug level, and
 * errors go with their throwable to its error level, with a tag applied only when the caller
 * supplies one.
 */
package com.valsalia;

import logging2.Logger2;

import timber.log.Timber;

final class TimberLogTree implements Logger2.LogConsumer {
  @Override
  public void debug(final String tag, final String message) {
    if (tag != null) {
      Timber.tag(tag).d(message);
    } else {
      Timber.d(message);
    }
  }

  @Override
  public void error(String tag, String message, Throwable throwable) {
    if (tag != null) {
      Timber.tag(tag).e(throwable, message);
    } else {
      Timber.e(throwable, message);
    }
  }
}
