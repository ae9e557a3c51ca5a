package com.github.ralmelia.spider.merge.util;

import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;

/** Views the engines' input dialogs share. */
public final class SystemHelper {

    /** The QR code and link of the local page where a phone types the edit's text (see {@link WebProxy}). */
    public static LinearLayout createShareLayout(EditText edit) {
        LinkedHashMap<String, EditText> editors = new LinkedHashMap<>();
        editors.put("text", edit);
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("text", "");
        return WebProxy.makeResultView(fields, WebProxy.register(editors), "text");
    }
}
