/*
 * Holds a HorizontalScrollView root and thirteen MaterialTextView tabs numbered 0 to 12, all
 * passed to the constructor and kept unchanged afterwards. getRoot returns the scroll view.
 * PlayerOverlayBinding keeps an instance of this class in its infoBinding field when its variant
 * is 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TabBarBinding implements ViewBinding {

    public final HorizontalScrollView rootView;
    public final MaterialTextView tab0;
    public final MaterialTextView tab1;
    public final MaterialTextView tab10;
    public final MaterialTextView tab11;
    public final MaterialTextView tab12;
    public final MaterialTextView tab2;
    public final MaterialTextView tab3;
    public final MaterialTextView tab4;
    public final MaterialTextView tab5;
    public final MaterialTextView tab6;
    public final MaterialTextView tab7;
    public final MaterialTextView tab8;
    public final MaterialTextView tab9;

    /**
     * Tabs are taken in numeric order from 0 to 12, while the fields are listed in string order,
     * where tab10 to tab12 come before tab2. Each assignment matches by name, so both orders stay
     * correct.
     */
    public TabBarBinding(HorizontalScrollView rootView,
            MaterialTextView tab0,
            MaterialTextView tab1,
            MaterialTextView tab2,
            MaterialTextView tab3,
            MaterialTextView tab4,
            MaterialTextView tab5,
            MaterialTextView tab6,
            MaterialTextView tab7,
            MaterialTextView tab8,
            MaterialTextView tab9,
            MaterialTextView tab10,
            MaterialTextView tab11,
            MaterialTextView tab12) {
        this.rootView = rootView;
        this.tab0 = tab0;
        this.tab1 = tab1;
        this.tab10 = tab10;
        this.tab11 = tab11;
        this.tab12 = tab12;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.tab5 = tab5;
        this.tab6 = tab6;
        this.tab7 = tab7;
        this.tab8 = tab8;
        this.tab9 = tab9;
    }

    @Override
    public final View getRoot() {
        // Returns the HorizontalScrollView passed to the constructor, typed as View.
        return rootView;
    }

}
