/*
 * On a dialog button click, hands the stored EditText to SearchEngine.submitInput, with the action
 * chosen by kind; only kind 1 does anything.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.callback.SearchEngine;

/** The OK button of an engine's input dialog: hands the typed text to the engine. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Cast to SearchEngine for kind 1, so it must be one.
     */
    public final Object target;
    public final EditText input;
    public final int kind;

    public DialogClickListener(Object target, EditText input, int kind) {
        this.target = target;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, and any kind but 1 is ignored.
        switch (this.kind) {
            case 1:
                SearchEngine.submitInput((SearchEngine) this.target, this.input);
                break;
            default:
                break;
        }
    }
}
