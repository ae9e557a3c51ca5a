package com.github.ralmelia.spider.merge.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SystemHelper {

    /** The QR code and address of the local page through which a phone fills the input. */
    public static View createShareLayout(EditText input) {
        LinkedHashMap<String, EditText> fields = new LinkedHashMap<>();
        fields.put(String.valueOf(input.getHint()), input);
        LinkedHashMap<String, String> labels = new LinkedHashMap<>();
        labels.put(String.valueOf(input.getHint()), "");
        return WebProxy.makeResultView(labels, WebProxy.register(fields), "");
    }

    /** With the external player switched on, hands the play address (titled with the file's name) to another app. */
    public static void openInApp(Map<String, String> names, String key, String url) {
        if (!Config.settings.isOutPlayerSwitch()) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
            intent.putExtra("title", names.get(key)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Init.context().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
