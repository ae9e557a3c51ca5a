/*
 * Holds the views of a player overlay built from one of two layouts. Variant 0 is rooted in a
 * RelativeLayout and holds icons, images, rows, a seek view, a playback callback and a nested
 * TabBarBinding. Variant 1 is rooted in a HorizontalScrollView, and every child it holds is a
 * MaterialTextView. Both constructors fill the same loosely typed fields, and getRoot uses variant
 * to cast rootView back to the matching class.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fongmi.android.tv.ui.custom.CustomSeekView;
import com.google.android.material.textview.MaterialTextView;

import player.PlaybackCallback;

/**
 * Binding shared by two layouts; {@link #variant} tells which constructor filled the fields.
 */
public final class PlayerOverlayBinding implements ViewBinding {

    public final int variant;
    public final ViewGroup rootView;
    /**
     * Holds a TabBarBinding under variant 0 and a MaterialTextView under variant 1. It is typed
     * Object because a binding and a view share no narrower common type.
     */
    public final Object infoBinding;
    public final View iconA;
    public final View iconB;
    public final View iconC;
    public final View iconD;
    public final View rowA;
    public final View rowB;
    public final View imageA;
    public final View imageB;
    public final View rowC;
    public final Object playback;
    public final View seekView;
    public final TextView labelA;
    public final TextView labelB;

    public PlayerOverlayBinding(HorizontalScrollView rootView,
            MaterialTextView infoBinding,
            MaterialTextView iconA,
            MaterialTextView iconB,
            MaterialTextView iconC,
            MaterialTextView iconD,
            MaterialTextView rowA,
            MaterialTextView rowB,
            MaterialTextView imageA,
            MaterialTextView imageB,
            MaterialTextView rowC,
            MaterialTextView playback,
            MaterialTextView seekView,
            MaterialTextView labelA,
            MaterialTextView labelB) {
        // Variant 1 copies each MaterialTextView into the field with the same name. As a result,
        // fields named seekView, playback or imageA hold text views here, and casting them to
        // their variant 0 types throws.
        this.variant = 1;
        this.rootView = rootView;
        this.infoBinding = infoBinding;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.rowA = rowA;
        this.rowB = rowB;
        this.imageA = imageA;
        this.imageB = imageB;
        this.rowC = rowC;
        this.playback = playback;
        this.seekView = seekView;
        this.labelA = labelA;
        this.labelB = labelB;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                // This cast matches the RelativeLayout passed to the variant 0 constructor.
                return (RelativeLayout) rootView;
            default:
                // Every other value, which in practice is only 1, means the root is the
                // HorizontalScrollView from the variant 1 constructor.
                return (HorizontalScrollView) rootView;
        }
    }

    public PlayerOverlayBinding(RelativeLayout rootView,
            TabBarBinding infoBinding,
            AppCompatImageView iconA,
            LinearLayout rowA,
            ImageView imageA,
            LinearLayoutCompat rowC,
            ImageView imageB,
            AppCompatImageView iconB,
            AppCompatImageView iconC,
            AppCompatImageView iconD,
            PlaybackCallback playback,
            CustomSeekView seekView,
            TextView labelA,
            TextView labelB,
            LinearLayout rowB) {
        // The parameter order differs from the field order; for example, rowC comes right after
        // imageA and rowB comes last. Each assignment matches by name, so the two orders need not
        // agree.
        this.variant = 0;
        this.rootView = rootView;
        this.infoBinding = infoBinding;
        this.iconA = iconA;
        this.rowA = rowA;
        this.imageA = imageA;
        this.rowC = rowC;
        this.imageB = imageB;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.playback = playback;
        this.seekView = seekView;
        this.labelA = labelA;
        this.labelB = labelB;
        this.rowB = rowB;
    }

}
