/*
 * Declares a request code and a callback taking an activity result code and its Intent data.
 */
package com.valsalia.presentantion.core;

import android.content.Intent;

public interface ActivityResultHandler {
    int getRequestCode();

    void onActivityResult(int resultCode, Intent data);
}
