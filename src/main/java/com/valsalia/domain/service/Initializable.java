/*
 * One-method contract for an initialize step with no inputs or result.
 */
package com.valsalia.domain.service;

public interface Initializable {
    void initialize();
}
