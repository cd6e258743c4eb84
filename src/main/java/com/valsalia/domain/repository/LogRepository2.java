package com.valsalia.domain.repository;

import com.valsalia.domain.log.LogEvent;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LogRepository2 {
  Object insert(LogEvent logEvent, Continuation continuation);
  /**
   * The age threshold is an int number of days.
   */
  Object deleteOlderThan(int days, Continuation continuation);
  Object deleteByIds(List ids, Continuation continuation);
}
