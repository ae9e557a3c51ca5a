/*
 * Closes the dialog whose button was clicked; the constructor's mode picks a branch in onClick.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

/**
 * 关闭按钮内消失监听
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every branch, unknown modes included, dismisses only a non-null dialog, so a null dialog
        // is a no-op.
        switch (mode){
            case 0:
                if(dialog!=null)dialog.dismiss();
                break;
            case 1:
                if(dialog!=null){dialog.dismiss();}
                break;
            default:
                if(dialog!=null){dialog.dismiss();}
                break;
        }

    }


}
