package dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/** The dialog a menu page opens; its OK button is handed to listener. */
public final class ConfirmDialog {

    public final AlertDialog dialog;
    public DialogInterface.OnClickListener listener;

    public ConfirmDialog(Fragment host) {
        dialog = new AlertDialog.Builder(host.requireContext()).setPositiveButton(android.R.string.ok, (d, which) -> {
            if (listener != null) listener.onClick(d, which);
        }).create();
    }
}
