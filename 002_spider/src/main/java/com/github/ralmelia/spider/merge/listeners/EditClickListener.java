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

    public EditClickListener(EditText editText, EditText editText2, int i) {
        this.mode = i;
        this.nameEdit = editText;
        this.valueEdit = editText2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = this.valueEdit;
        EditText editText2 = this.nameEdit;
        switch (this.mode) {
            case 0: {
                String obj = editText2.getText().toString();
                String obj2 = editText.getText().toString();
                // An empty value falls back to the stored one
                if (StringUtil.isEmpty(obj2)) {
                    obj2 = SiteManager.getInstance().store.getValue();
                }
                if (!StringUtil.isEmpty(obj) && !StringUtil.isEmpty(obj2)) {
                    SiteManager.getInstance().store.setName(obj);
                    SiteManager.getInstance().store.setValue(obj2);
                    SiteStore store = SiteManager.getInstance().store;
                    Init.execute(new DispatchRunnable(11, store));
                    AppUtils.runInThread(new StartupTask(0));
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
                String obj3 = editText2.getText().toString();
                String obj4 = editText.getText().toString();
                if (StringUtil.isEmpty(obj4)) {
                    obj4 = SiteApi.getInstance().store.getValue();
                }
                if (!StringUtil.isEmpty(obj3) && !StringUtil.isEmpty(obj4)) {
                    SiteApi.getInstance().store.setName(obj3);
                    SiteApi.getInstance().store.setValue(obj4);
                    SiteApi.getInstance().store.save();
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
