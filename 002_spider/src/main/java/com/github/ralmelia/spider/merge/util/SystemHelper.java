package com.github.ralmelia.spider.merge.util;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;

import java.util.LinkedHashMap;
import java.util.Map;

/** Views the engines' input dialogs share, and the hand-over of a play address to another app. */
public final class SystemHelper {

    /** The QR code and link of the local page where a phone types the edit's text (see {@link WebProxy}); its tag is the page's key. */
    public static LinearLayout createShareLayout(EditText edit) {
        LinkedHashMap<String, EditText> editors = new LinkedHashMap<>();
        editors.put("text", edit);
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("text", "");
        return WebProxy.makeResultView(fields, WebProxy.register(editors), "text");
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
