/*
 * Holds final references to a screen with a CoordinatorLayout root and fifteen LinearLayout rows,
 * each paired with the TextView label that shares its index. The constructor receives them as
 * row-and-label pairs from 0 to 14 and stores each under its matching name. getRoot hands back the
 * CoordinatorLayout for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsLayoutBinding implements ViewBinding {

    /**
     * Fields are listed in string-sorted order, so label10 to label14 come before label2. The
     * number in the name, not the position in this list, links a label to its row.
     */
    public final TextView label0;
    public final TextView label1;
    public final TextView label10;
    public final TextView label11;
    public final TextView label12;
    public final TextView label13;
    public final TextView label14;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView label9;
    public final CoordinatorLayout rootView;
    public final LinearLayout row0;
    public final LinearLayout row1;
    public final LinearLayout row10;
    public final LinearLayout row11;
    public final LinearLayout row12;
    public final LinearLayout row13;
    public final LinearLayout row14;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    public final LinearLayout row5;
    public final LinearLayout row6;
    public final LinearLayout row7;
    public final LinearLayout row8;
    public final LinearLayout row9;

    /**
     * Arguments alternate row then label for indices 0 to 14. Counting after rootView, row k is
     * argument 2k+1 and label k is argument 2k+2; for example, the 21st and 22nd are row10 and
     * label10. Swapping two arguments of the same type compiles but binds the wrong views.
     */
    public SettingsLayoutBinding(CoordinatorLayout rootView,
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
            TextView label9,
            LinearLayout row10,
            TextView label10,
            LinearLayout row11,
            TextView label11,
            LinearLayout row12,
            TextView label12,
            LinearLayout row13,
            TextView label13,
            LinearLayout row14,
            TextView label14) {
        // These assignments follow the sorted field order rather than the parameter order. Each
        // one is independent, so the sequence has no effect on the result.
        this.rootView = rootView;
        this.label0 = label0;
        this.label1 = label1;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.label14 = label14;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.row0 = row0;
        this.row1 = row1;
        this.row10 = row10;
        this.row11 = row11;
        this.row12 = row12;
        this.row13 = row13;
        this.row14 = row14;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
    }

    @Override
    public final View getRoot() {
        // Returns the CoordinatorLayout root, typed as View.
        return rootView;
    }

}
