/*
 * Handles the save button of a dialog with a name field and a value field, storing both into a
 * shared site store and then refreshing. Mode 0 writes into the store held by SiteManager,
 * schedules a DispatchRunnable with it and queues a StartupTask. Any other mode writes into the
 * SiteApi store, saves it and queues an AppActionRunnable that refreshes SiteApi. Invalid input
 * shows a toast and leaves the dialog open.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.SiteApi;
import com.github.ralmelia.spider.merge.callback.SiteManager;
import com.github.ralmelia.spider.merge.data.SiteStore;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class EditClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EditText nameEdit;
    public final EditText valueEdit;

    public EditClickListener(EditText nameEdit, EditText valueEdit, int mode) {
        this.mode = mode;
        this.nameEdit = nameEdit;
        this.valueEdit = valueEdit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText valueEdit = this.valueEdit;
        EditText nameEdit = this.nameEdit;
        switch (this.mode) {
            case 0: {
                // Both fields are read before validation so the fallback below can fill in the
                // value.
                String name = nameEdit.getText().toString();
                String value = valueEdit.getText().toString();
                // An empty value falls back to the stored one
                if (StringUtil.isEmpty(value)) {
                    value = SiteManager.getInstance().store.getValue();
                }
                // The name must be typed, but the value passes if it was typed or is already
                // stored. For example, with a name entered, the value left blank and a stored
                // value present, the stored value is written back together with the new name.
                if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(value)) {
                    SiteManager.getInstance().store.setName(name);
                    SiteManager.getInstance().store.setValue(value);
                    SiteStore store = SiteManager.getInstance().store;
                    // Mode 0 does not call save on the store itself. The store is passed to a
                    // DispatchRunnable with code 11 on Init's executor.
                    Init.execute(new DispatchRunnable(11, store));
                    AppUtils.runInThread(new StartupTask(0));
                    // The dialog closes only on success, so the user can still correct empty
                    // fields.
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                        break;
                    }
                } else {
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            default: {
                String name = nameEdit.getText().toString();
                String value = valueEdit.getText().toString();
                if (StringUtil.isEmpty(value)) {
                    value = SiteApi.getInstance().store.getValue();
                }
                if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(value)) {
                    SiteApi.getInstance().store.setName(name);
                    SiteApi.getInstance().store.setValue(value);
                    // This branch saves the store before the refresh is queued.
                    SiteApi.getInstance().store.save();
                    // AppActionRunnable mode 1 calls SiteApi.getInstance().refresh() on the
                    // background thread.
                    AppUtils.runInThread(new AppActionRunnable(1));
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                        break;
                    }
                } else {
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                break;
            }
        }
    }
}
