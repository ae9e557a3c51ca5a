/*
 * Handles a dialog button that submits typed input. The EditText is handed to
 * MediaCache.submitText or ApiEngine.submitText according to kind.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final EditText editText;

    public final int kind;

    public InputClickListener(Object target, EditText editText, int kind) {
        this.kind = kind;
        this.target = target;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The EditText widget itself is passed rather than a copy of its text, so the receiver
        // reads whatever the field holds at click time. Kind 0 targets MediaCache and any other
        // kind targets ApiEngine.
        switch (this.kind) {
            case 0:
                MediaCache.submitText((MediaCache) this.target, this.editText);
                return;
            default:
                ApiEngine.submitText((ApiEngine) this.target, this.editText);
                return;
        }
    }
}
