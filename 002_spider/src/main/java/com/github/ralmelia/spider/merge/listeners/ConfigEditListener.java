/*
 * Dialog button handler whose action depends on kind. Kind 0 stores a non-blank site string in the
 * Config's settings, saves them and shows a toast. Kind 1 stores the endpoint text as typed and
 * saves it. Any other value hands the EditText to ApiClient.submitInput.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class ConfigEditListener implements DialogInterface.OnClickListener {
    /**
     * Must be a Config for kinds 0 and 1 and an ApiClient otherwise, because onClick casts it
     * without checking; a mismatch throws ClassCastException on click.
     */
    public final Object target;
    public final EditText input;
    public final int kind;
    public ConfigEditListener(Object target, EditText input, int kind) {
        this.kind = kind;
        this.target = target;
        this.input = input;

    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                Config config = (Config) target;
                String site = input.getText().toString();
                // Blank input leaves the stored site unchanged and shows no toast, but the dialog
                // is still dismissed below.
                if (StringUtil.isNotBlank(site)) {
                    AppSettings settings = config.settings;
                    settings.setWoggSite(site);
                    settings.save();
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{},new byte[]{}) + site);
                }
                if (dialogInterface != null) dialogInterface.dismiss();
                break;
            case 1:
                Config endpointConfig = (Config) target;
                String endpoint = input.getText().toString();
                // Unlike kind 0 there is no blank check, so an empty field is saved as an empty
                // endpoint, and this branch does not dismiss the dialog.
                AppSettings settings2 = endpointConfig.settings;
                settings2.setPanSouEndpoint(endpoint);
                settings2.save();
                break;
            default:
                ApiClient apiClient = (ApiClient) target;
                ApiClient.submitInput(apiClient, input);
                break;
        }
    }
}
