package com.valsalia.loyversecommon.server;

import java.io.IOException;

/**
 * IOException subtype with no fields, so any catch of IOException also catches it.
 */
public class NoNetworkException extends IOException {
}
