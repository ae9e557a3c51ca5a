/*
 * View click listener that forwards the click to a static handler. Mode 0 passes the Config target
 * and the clicked view to Config.handleClick. Any other mode passes the MainActivity target to
 * MainActivity.handleClick and ignores the view.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.view.View;

import com.github.ralmelia.debug.MainActivity;
import com.github.ralmelia.spider.Config;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Must be a Config for mode 0 and a MainActivity otherwise, or the cast fails on click.
     */
    public final Object target;
    public final int mode;

    public ViewClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Config.handleClick((Config) this.target, view);
                break;
            default:
                MainActivity.handleClick((MainActivity) this.target);
                break;
        }
    }
}
