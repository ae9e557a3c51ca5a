/*
 * Confirm-button handler for a text-input dialog that routes the typed text by mode: mode 0 stores
 * it as the code in a Config's settings, mode 1 passes it to ConfigManager.confirmInput and any
 * other mode to ApiClient.applyInput.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.callback.ConfigManager;

/**
 * 输入框确认点击监听
 */
public final class InputConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Must be a Config for mode 0, a ConfigManager for mode 1 and an ApiClient otherwise, or the
     * cast in onClick throws ClassCastException.
     */
    public final Object target;
    public final EditText input;
    public final int mode;

    public InputConfirmListener(Object target, EditText input, int mode) {
        this.mode = mode;
        this.target = target;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode){
            case 0:
                Config config = (Config)target;
                String code = this.input.getText().toString();
                if(StringUtil.isNotEmpty(code)) {
                    config.settings.setCode(code);
                    config.settings.save();
                }else {
                    config.settings.setCode("");
                    config.settings.save();
                }
                // Only this branch dismisses the dialog here.
                if(dialogInterface!=null)dialogInterface.dismiss();
                break;
            case 1:
                ConfigManager manager = (ConfigManager)target;
                ConfigManager.confirmInput(manager, input);
                break;
            default:
                ApiClient.applyInput((ApiClient) target, input);
                break;
        }

    }

}
