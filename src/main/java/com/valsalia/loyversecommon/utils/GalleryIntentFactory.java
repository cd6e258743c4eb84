package com.valsalia.loyversecommon.utils;

import android.content.Intent;

/** The intent that lets the user pick a picture from the gallery. */
public final class GalleryIntentFactory {

    private GalleryIntentFactory() {
    }

    public static Intent create() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
