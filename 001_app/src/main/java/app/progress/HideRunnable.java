/*
 * Hides the view and resets shownAt to -1, the value that marks a progress view as not shown.
 */
package app.progress;

import android.view.View;

/** Hides a progress view. */
public final class HideRunnable implements Runnable {

    private final ProgressView view;

    public HideRunnable(ProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
        view.shownAt = -1;
    }
}
