/*
 * Declares a throwable that carries only a message and no cause.
 */
package com.valsalia.domain.interactor.processor

/**
 * It extends Throwable directly, so a catch for Exception does not catch it.
 */
class StockException(message: String) : Throwable(message)
