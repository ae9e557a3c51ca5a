/*
 * Closes a dialog after a button click, whatever button was pressed.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

/**
 * 安全关闭对话框监听器
 * 用于处理对话框按钮点击后安全关闭对话框
 */
public final class NullSafeDismissListener implements DialogInterface.OnClickListener {

    /**
     * Chooses a branch of the switch in onClick.
     */
    public final int mode;

    public NullSafeDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Modes 0, 1 and every other value take identical branches: dismiss is called only when
        // the dialog reference is non-null.
        switch (mode) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
