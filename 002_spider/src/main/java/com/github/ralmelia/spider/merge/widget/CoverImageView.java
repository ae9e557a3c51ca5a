package com.github.ralmelia.spider.merge.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.client.HttpClient;

import okhttp3.Response;

/** The picture of a sign-in dialog (a QR code): loaded from an address, or from a "data:…;base64," text. */
public class CoverImageView extends ImageView {

    public CoverImageView(Context context) {
        super(context);
    }

    /** Loads the picture in the background and shows it on the main thread. */
    public void loadUrl(String url) {
        Init.execute(() -> {
            Bitmap bitmap = decode(url);
            if (bitmap != null) Init.run(() -> setImageBitmap(bitmap));
        });
    }

    private static Bitmap decode(String url) {
        try {
            byte[] bytes;
            if (url.startsWith("data:")) {
                bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
            } else {
                try (Response response = HttpClient.getResponse(url, null)) {
                    bytes = response.body().bytes();
                }
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
