/*
 * Handles the two click actions of the track dialog. clickType 0 opens a file picker for subtitle
 * files and closes the dialog's container. Any other value refreshes the dialog's listener and
 * then dismisses the dialog.
 */
package app.countdown;

import android.view.View;

import app.media.FilePicker;

public final class SubtitleClickListener implements View.OnClickListener {
    public final int clickType;
    public final TrackDialog fragment;

    public SubtitleClickListener(TrackDialog fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                TrackDialog trackDialog = fragment;
                androidx.fragment.app.FragmentActivity activity = trackDialog.activity;
                FilePicker picker = new FilePicker(activity);
                // Accepts the common subtitle formats along with broad audio, text and
                // octet-stream types, so files with unusual MIME types can still be chosen.
                picker.open(new String[]{"application/x-subrip", "text/x-ssa", "text/vtt", "application/ttml+xml", "audio/*", "text/*", "application/octet-stream"});
                trackDialog.container.dismiss();
                return;
            default:
                TrackDialog closingDialog = fragment;
                closingDialog.listener.refresh();
                closingDialog.dismiss();
                return;
        }
    }
}
