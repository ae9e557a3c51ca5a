/*
 * Starts the system document picker, limited to the given MIME types. The chosen document comes
 * back to the activity's onActivityResult under REQUEST_CODE.
 */
package app.media;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/** Opens the system file picker for the given mime types. */
public final class FilePicker {

    public static final int REQUEST_CODE = 1001;
    private final FragmentActivity activity;

    public FilePicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public void open(String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes), REQUEST_CODE);
    }
}
