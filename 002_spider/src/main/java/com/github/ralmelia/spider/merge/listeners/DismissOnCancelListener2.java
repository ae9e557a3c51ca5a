/*
 * Dismisses a dialog when it is cancelled; every mode, including values other than 0, 1 and 2,
 * takes the same path and checks the dialog for null first.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

/**
 * 对话框取消监听器
 * 用于处理对话框取消事件
 */
public final class DismissOnCancelListener2 implements DialogInterface.OnCancelListener {

    /**
     * Selects a branch in onCancel, but all branches behave alike.
     */
    public final int mode;

    public DismissOnCancelListener2(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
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
            case 2:
            default:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
