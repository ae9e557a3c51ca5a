/*
 * Dismisses the dialog when any of its buttons is clicked, ignoring which button it was.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

/**
 * 对话框点击监听器
 * 用于处理对话框按钮点击后自动关闭对话框
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DismissOnClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 0 calls dismiss directly; any other mode dismisses only when the dialog is
        // non-null.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
            case 2:
            default:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
