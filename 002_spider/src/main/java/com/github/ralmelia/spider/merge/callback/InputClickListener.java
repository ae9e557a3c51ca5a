package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final EditText editText;

    public final int kind;

    public InputClickListener(Object obj, EditText editText, int i) {
        this.kind = i;
        this.target = obj;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                EditText input = this.editText;
                MediaCache.submitText((MediaCache) this.target, input);
                return;
            default:
                EditText editText = this.editText;
                ApiEngine.submitText((ApiEngine) this.target, editText);
                return;
        }
    }
}
