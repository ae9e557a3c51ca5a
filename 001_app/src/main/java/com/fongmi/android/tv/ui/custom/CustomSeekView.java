package com.fongmi.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The player's seek bar: a plain SeekBar. */
public class CustomSeekView extends SeekBar {

    public CustomSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
