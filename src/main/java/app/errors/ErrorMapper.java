/*
 * Converts any Throwable into an ImportStatus; implementations decide the mapping.
 */
package app.errors;

import app.valsalia.ImportStatus;

public interface ErrorMapper {
    ImportStatus map(Throwable throwable);
}
