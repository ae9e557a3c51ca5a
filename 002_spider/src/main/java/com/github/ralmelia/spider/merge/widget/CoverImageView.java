package com.github.ralmelia.spider.merge.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.github.ralmelia.spider.merge.client.HttpClient;

import okhttp3.Response;

/** An image (a sign-in QR code) shown from an address or from "data:…;base64," text. */
public class CoverImageView extends ImageView {

    public CoverImageView(Context context) {
        super(context);
    }

    public void loadUrl(String url) {
        int comma = url.indexOf(',');
        if (url.startsWith("data:") && comma > 0) {
            byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            return;
        }
        new Thread(() -> {
            try (Response response = HttpClient.getResponse(url, null)) {
                byte[] bytes = response.body().bytes();
                post(() -> setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
            } catch (Exception e) {
            }
        }).start();
    }
}
