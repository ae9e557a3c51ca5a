package com.github.ralmelia.spider.merge.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.ralmelia.spider.Init;

/** Dialog pieces the engines share. */
public final class SystemHelper {

    /** The row under an input field: a button that pastes the text copied (shared) from another app into it. */
    public static LinearLayout createShareLayout(EditText input) {
        LinearLayout row = new LinearLayout(Init.context());
        Button paste = new Button(Init.context());
        paste.setText(android.R.string.paste);
        paste.setOnClickListener(v -> {
            ClipData clip = ((ClipboardManager) Init.context().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) input.setText(clip.getItemAt(0).coerceToText(Init.context()));
        });
        row.addView(paste);
        return row;
    }
}
