/*
 * Links an on-screen QR code to incoming requests through a session key. register stores a
 * callback map under a random key, and makeResultView shows a QR code and a tappable link that
 * carry that key. handleRequest looks the key up, parses the posted JSON payload and hands both to
 * a TaskDispatcher on the UI thread before giving a fixed 200 reply. unregister removes the key.
 */
package com.github.ralmelia.spider.merge.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.device.ConfigHolder;
import com.github.ralmelia.spider.merge.listeners.TaskDispatcher;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebProxy {
    /**
     * Session key to callback map; as a ConcurrentHashMap it rejects null keys and null values.
     */
    private static final ConcurrentHashMap pendingResponses = new ConcurrentHashMap();

    public static LinearLayout makeResultView(LinkedHashMap<String, String> headers, String sessionId, String mode) {
        // Only the header names are sent: they are joined into one string and URL-encoded into the
        // link below.
        String linkData = TextUtils.join(FileUtil.xorDecode(new byte[]{}, new byte[]{}), headers.keySet());

        LinearLayout root = new LinearLayout(Init.context());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setTag(sessionId);

        String link = String.format(FileUtil.xorDecode(new byte[]{},
                new byte[]{}), ConfigHolder.getInstance().getAddress(), sessionId, URLEncoder.encode(linkData), mode);
        // 120 dp converted to pixels, used for both the bitmap size and its layout box.
        int qrSize = SpiderUtil.dpToPx(120);
        FrameLayout.LayoutParams qrContainerParams = new FrameLayout.LayoutParams(qrSize, qrSize);

        ImageView qrImage = new ImageView(Init.context());
        qrImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        qrImage.setImageBitmap(QrUrlUtil.createQrCode(qrSize, link));

        FrameLayout qrContainer = new FrameLayout(Init.context());
        qrContainerParams.gravity = Gravity.CENTER;
        // Tapping the QR code or the text below opens the same link.
        qrImage.setOnClickListener(new UrlClickListener3(link));
        qrContainer.addView(qrImage, qrContainerParams);
        root.addView(qrContainer);

        TextView urlText = new TextView(Init.context());
        int pad = SpiderUtil.dpToPx(16);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        textParams.setMargins(pad, pad, pad, pad);
        urlText.setText(FileUtil.xorDecode(new byte[]{},
                new byte[]{}).concat(link));
        urlText.setOnClickListener(new UrlClickListener4(link));
        root.addView(urlText, textParams);

        return root;
    }

    /**
     * Returns an empty array when the payload is missing or empty, and otherwise a three-element
     * reply of status, a type string and a body stream. A payload that is not valid JSON throws
     * JSONException. A missing session id makes the lookup throw NullPointerException, because
     * ConcurrentHashMap rejects null keys.
     */
    public static Object[] handleRequest(Map<String, String> session) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException, JSONException {
        String sessionId = session.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String payload = session.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        if (StringUtil.isEmpty(payload)) {
            InputStream htmlStream = ResourceLoader.openResource(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            return new Object[]{};
        }

        Map responses = (Map) pendingResponses.get(sessionId);
        if (responses != null && StringUtil.isNotEmpty(payload)) {
            JSONObject payloadJson = new JSONObject(payload);
            // Dispatch happens only while the key is registered; an unknown key still receives the
            // 200 reply.
            Init.getActivity().runOnUiThread(new TaskDispatcher(responses, payloadJson, 1));
        }

        Object[] out = new Object[3];

        out[0] = 200;
        out[1] = FileUtil.xorDecode(new byte[]{}, new byte[]{});
        out[2] = new ByteArrayInputStream(FileUtil.xorDecode(new byte[]{}, new byte[]{}).getBytes());
        return out;
    }

    public static String register(LinkedHashMap callback) {
        // 32 hex characters: a random UUID with its four dashes removed.
        String key = UUID.randomUUID().toString().replace("-", "");
        pendingResponses.put(key, callback);
        return key;
    }

    public static void unregister(String key) {
        pendingResponses.remove(key);
    }
}
