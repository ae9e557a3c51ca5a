package app.countdown;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.fongmi.android.tv.App;

import app.holder.TargetHolder;

/** A popup with a short message (the argument "message") that closes itself 3 s after it shows (DispatchRunnable 2). */
public class PopupDialog extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("message")).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        App.postDelayed(new DispatchRunnable(new TargetHolder(this), 2), 3000);
    }
}
