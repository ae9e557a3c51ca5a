/*
 * Handles a dialog confirm button in one of three ways, chosen by type. The target is cast to a
 * different class for each type, so the type and target passed to the constructor must agree, or
 * the cast fails at click time.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.callback.SiteManager;
import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.model.SessionStore;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                // Type 0 expects an EditText. Non-empty text is set into the controller's
                // sessionStore, then an ObjectActionTask with code 5 for that store is queued
                // through Init.execute. Empty text only dismisses the dialog.
                String text = ((EditText) this.target).getText().toString();
                if (StringUtil.isNotEmpty(text)) {
                    SpiderController.getInstance().sessionStore.set(text);
                    SessionStore store = SpiderController.getInstance().sessionStore;
                    Init.execute(new ObjectActionTask(5, store));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 1:
                // Type 1 and all other types hand control to the target's own confirm handler and
                // do not dismiss the dialog here.
                SiteManager.onDialogConfirm((SiteManager) this.target);
                break;
            default:
                ApiClient.onDialogConfirm((ApiClient) this.target);
                break;
        }
    }
}
