/*
 * Contract for a component with argument-free start and stop operations.
 */
package com.valsalia.barcode.scanner.impl;

public interface Scannable {

    void start();

    void stop();
}
