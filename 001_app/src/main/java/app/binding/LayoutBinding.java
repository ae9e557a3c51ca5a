package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of a dialog's layout: its root, its first view and, in a layout that has one, its second
 * (the list dialog's is its list; the track dialog's list is its second view).
 */
public final class LayoutBinding implements ViewBinding {

    public final View root;
    public final View firstView;
    public final View secondView;

    /** A binding of one view; layout is the number the build gave the layout's binding (7: the list dialog). */
    public LayoutBinding(View root, View firstView, int layout) {
        this(root, firstView, null);
    }

    public LayoutBinding(View root, View firstView, View secondView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
