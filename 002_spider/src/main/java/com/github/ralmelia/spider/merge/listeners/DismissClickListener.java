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
    public final void onClick(DialogInterface i, int w) {
        switch (mode){
            case 0:
                if(i!=null)i.dismiss();
                break;
            case 1:
                if(i!=null){i.dismiss();}
                break;
            default:
                if(i!=null){i.dismiss();}
                break;
        }

    }


}
