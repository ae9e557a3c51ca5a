/*
 * Holds final references to the views of a FrameLayout-rooted layout made of three compat rows,
 * five image icons, two text labels and two linear progress indicators. All references come in
 * through the constructor, and getRoot returns the frame as ViewBinding requires. No view is
 * looked up or inflated here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressLayoutBinding implements ViewBinding {

    public final AppCompatImageView iconA;
    public final AppCompatImageView iconB;
    public final AppCompatImageView iconC;
    public final AppCompatImageView iconD;
    public final AppCompatImageView iconE;
    public final MaterialTextView labelA;
    public final MaterialTextView labelB;
    public final FrameLayout rootView;
    public final LinearProgressIndicator progressA;
    public final LinearProgressIndicator progressB;
    public final LinearLayoutCompat rowA;
    public final LinearLayoutCompat rowB;
    public final LinearLayoutCompat rowC;

    /**
     * Parameters arrive interleaved (iconA, rowA, iconB, progressA, labelA and so on), while the
     * fields are grouped by widget type. Each assignment matches by name, so reordering one list
     * does not shift the other. Swapping two arguments of the same type at a call site still
     * compiles but binds the wrong views.
     */
    public ProgressLayoutBinding(FrameLayout rootView,
            AppCompatImageView iconA,
            LinearLayoutCompat rowA,
            AppCompatImageView iconB,
            LinearProgressIndicator progressA,
            MaterialTextView labelA,
            AppCompatImageView iconC,
            LinearLayoutCompat rowB,
            AppCompatImageView iconD,
            MaterialTextView labelB,
            LinearLayoutCompat rowC,
            AppCompatImageView iconE,
            LinearProgressIndicator progressB) {
        this.rootView = rootView;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.labelA = labelA;
        this.labelB = labelB;
        this.progressA = progressA;
        this.progressB = progressB;
        this.rowA = rowA;
        this.rowB = rowB;
        this.rowC = rowC;
    }

    @Override
    public final View getRoot() {
        // Returns the FrameLayout passed to the constructor, typed as View.
        return rootView;
    }

}
