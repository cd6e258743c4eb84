package com.valsalia.sale.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valsalia.sale.data.Client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Client avatars and ware pictures: loading them into views, reading a picked one, encoding it for the server. */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    /** The client's avatar, sizeDp square, into the view; the view keeps its own image when the client has none. */
    public static void loadAvatar(Client client, ImageView view, int sizeDp) {
        if (client == null || client.avatarUrl == null || client.avatarUrl.isEmpty()) {
            return;
        }
        int size = (int) ResourceUtils.dpToPx(sizeDp);
        Glide.with(view.getContext()).load(client.avatarUrl).override(size, size).centerCrop().into(view);
    }

    /** The picture the gallery returned, or null when it cannot be read. */
    public static Bitmap getImageFromIntent(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() == null) {
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            return thumbnail instanceof Bitmap ? (Bitmap) thumbnail : null;
        }
        Uri uri = data.getData();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            AppUtils.logException(e);
            return null;
        }
    }

    /** The picture as base64 PNG, the form the server takes a ware image in. */
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
