package fragment;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/** A menu page; listener hears the choice made in the dialog it opens. */
public class MenuFragment extends Fragment {

    public DialogInterface.OnClickListener listener;
}
