/*
 * Holds the views of a player control screen built from either of two layouts, one rooted in a
 * CoordinatorLayout and one in a RelativeLayout. Each constructor fixes variant to 0 or 1 and
 * fills the same shared fields. Those fields are declared as View, ViewGroup, LinearLayout,
 * TextView or Object so that both layouts fit, and getRoot reads variant to pick the matching
 * cast. A caller must check variant before casting any field to a narrower type, because the same
 * field holds different widget kinds depending on which constructor ran.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fongmi.android.tv.ui.custom.CustomSeekView;

import player.PlaybackCallback;

/**
 * Binding shared by two layouts; {@link #variant} tells which constructor filled the fields.
 */
public final class PlayerControlBinding implements ViewBinding {

    /**
     * The CoordinatorLayout constructor sets this to 0 and the RelativeLayout constructor sets it
     * to 1. Because it is final, it always matches the class actually stored in rootView.
     */
    public final int variant;
    public final ViewGroup rootView;
    /**
     * Under variant 1 this holds a PlayerOverlayBinding. Under variant 0 it holds a LinearLayout
     * (row3), so casting it to PlayerOverlayBinding there throws ClassCastException.
     */
    public final Object overlayBinding;
    public final View iconA;
    public final View iconB;
    public final LinearLayout rowA;
    public final LinearLayout rowB;
    public final View iconC;
    public final ViewGroup controlRow;
    public final View iconD;
    public final View iconE;
    public final View imageA;
    public final View iconF;
    public final View iconG;
    public final View iconH;
    public final View listView;
    public final View iconI;
    public final View iconJ;
    /**
     * Holds a PlaybackCallback under variant 1 but a TextView (label8) under variant 0, so check
     * variant before casting.
     */
    public final Object playback;
    public final View seekView;
    public final View iconK;
    public final TextView textA;
    public final TextView textB;
    public final TextView textC;
    public final LinearLayout rowC;

    public PlayerControlBinding(CoordinatorLayout rootView,
            LinearLayout row0,
            TextView label0,
            LinearLayout row1,
            TextView label1,
            LinearLayout row2,
            TextView label2,
            LinearLayout row3,
            TextView label3,
            LinearLayout row4,
            TextView label4,
            LinearLayout row5,
            TextView label5,
            LinearLayout row6,
            TextView label6,
            LinearLayout row7,
            TextView label7,
            LinearLayout row8,
            TextView label8,
            LinearLayout row9,
            LinearLayout row10,
            TextView label10,
            LinearLayout row11,
            TextView label11) {
        // Variant 0 spreads its rows and labels across the shared fields by their position in the
        // argument list. For example, row7 becomes controlRow and label10 becomes seekView, so in
        // this case seekView is a plain TextView and not a CustomSeekView.
        this.variant = 0;
        this.rootView = rootView;
        this.rowA = row0;
        this.textA = label0;
        this.rowB = row1;
        this.textB = label1;
        this.rowC = row2;
        this.textC = label2;
        this.overlayBinding = row3;
        this.iconG = label3;
        this.iconA = row4;
        this.iconH = label4;
        this.iconB = row5;
        this.listView = label5;
        this.iconC = row6;
        this.iconI = label6;
        this.controlRow = row7;
        this.iconJ = label7;
        this.iconD = row8;
        this.playback = label8;
        this.iconE = row9;
        this.imageA = row10;
        this.seekView = label10;
        this.iconF = row11;
        this.iconK = label11;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                // This cast matches the CoordinatorLayout stored by the variant 0 constructor, so
                // it cannot fail for an object built by that constructor.
                return (CoordinatorLayout) rootView;
            default:
                // Any variant other than 0 is treated as the RelativeLayout layout. Only the value
                // 1 is ever set here, by the second constructor.
                return (RelativeLayout) rootView;
        }
    }

    public PlayerControlBinding(RelativeLayout rootView,
            PlayerOverlayBinding overlayBinding,
            AppCompatImageView iconA,
            AppCompatImageView iconB,
            LinearLayout rowA,
            LinearLayout rowB,
            AppCompatImageView iconC,
            LinearLayoutCompat controlRow,
            AppCompatImageView iconD,
            AppCompatImageView iconE,
            ImageView imageA,
            AppCompatImageView iconF,
            AppCompatImageView iconG,
            AppCompatImageView iconH,
            RecyclerView listView,
            AppCompatImageView iconI,
            AppCompatImageView iconJ,
            PlaybackCallback playback,
            CustomSeekView seekView,
            AppCompatImageView iconK,
            TextView textA,
            TextView textB,
            TextView textC,
            LinearLayout rowC) {
        // Variant 1 stores each argument in the field with the same name, so here every field
        // holds the specific widget type its name suggests.
        this.variant = 1;
        this.rootView = rootView;
        this.overlayBinding = overlayBinding;
        this.iconA = iconA;
        this.iconB = iconB;
        this.rowA = rowA;
        this.rowB = rowB;
        this.iconC = iconC;
        this.controlRow = controlRow;
        this.iconD = iconD;
        this.iconE = iconE;
        this.imageA = imageA;
        this.iconF = iconF;
        this.iconG = iconG;
        this.iconH = iconH;
        this.listView = listView;
        this.iconI = iconI;
        this.iconJ = iconJ;
        this.playback = playback;
        this.seekView = seekView;
        this.iconK = iconK;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.rowC = rowC;
    }

}
