/*
 * Hands a dialog click to SiteManager.submitInput with the SiteManager and EditText captured at
 * construction. The dialog and button index are ignored, so any button it is attached to submits
 * the input.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {

    public final SiteManager owner;
    public final EditText input;

    public InputDialogClickListener(SiteManager owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SiteManager.submitInput(owner, input);
    }
}
