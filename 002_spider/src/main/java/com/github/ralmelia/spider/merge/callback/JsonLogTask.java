/*
 * Runnable that looks up one string in its JSONObject under a key produced by FileUtil.xorDecode
 * and hands it to ToastManager.postToast. Kind selects among three branches that differ only in
 * how broadly they catch.
 */
package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonLogTask implements Runnable {

    public final JSONObject json;

    public final int kind;

    public JsonLogTask(JSONObject json, int kind) {
        this.kind = kind;
        this.json = json;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JSONObject json = this.json;
        // Kind 0 catches every Exception, including a null json. Kinds 1 and the default catch
        // only JSONException, so other failures propagate to whoever runs the task.
        switch (this.kind) {
            case 0:
                try {
                    // A missing key makes getString throw, so in that case no toast call is made
                    // and run simply returns.
                    ToastManager.postToast(json.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                try {
                    ToastManager.postToast(json.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    return;
                } catch (JSONException e) {
                    return;
                }
            default:
                try {
                    ToastManager.postToast(json.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    return;
                } catch (JSONException e) {
                    return;
                }
        }
    }
}
