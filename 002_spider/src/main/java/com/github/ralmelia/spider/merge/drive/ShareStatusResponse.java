/*
 * Base for share listing responses, carrying the share status, its text and the next-page token.
 */
package com.github.ralmelia.spider.merge.drive;

import com.github.ralmelia.spider.merge.listeners.ActionTask2;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.annotations.SerializedName;

public class ShareStatusResponse {

    @SerializedName("share_status")
    private String shareStatus;
    @SerializedName("share_status_text")
    private String shareStatusText;
    @SerializedName("next_page_token")
    private String nextPageToken;

    /**
     * Shows the status text as a toast through ToastManager.
     */
    public static void logStatus(ShareStatusResponse shareStatusResponse) {
        ToastManager.postToast(shareStatusResponse.shareStatusText);
    }

    public final void checkStatus() {
        // Compares the status case-insensitively with a decoded string and, on a mismatch, runs
        // ActionTask2 with code 6 on another thread. A null shareStatus throws
        // NullPointerException here.
        if (!shareStatus.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            AppUtils.runInThread(new ActionTask2(6,this));
        }
    }
}
